package org.teltarex.test.example;

import org.teltarex.framework.common.objects.ObjectClass;
import org.teltarex.test.common.AbstractConnectorObjectTests;

/**
 * Runs the object suite against the example connector.
 */
public class ExampleObjectTests extends AbstractConnectorObjectTests {

	public ExampleObjectTests(ObjectClass oc) {
		super(oc);
	}
}
