package org.teltarex.test.example;

import org.teltarex.framework.common.objects.ObjectClass;
import org.teltarex.test.common.AbstractConnectorReadTests;

/**
 * Runs the read suite against the example connector.
 */
public class ExampleReadTests extends AbstractConnectorReadTests {

	public ExampleReadTests(ObjectClass oc) {
		super(oc);
	}
}
