package org.teltarex.test.example;

import org.teltarex.framework.common.objects.ObjectClass;
import org.teltarex.test.common.AbstractConnectorWriteTests;

/**
 * Runs the write suite against the example connector.
 */
public class ExampleWriteTests extends AbstractConnectorWriteTests {

	public ExampleWriteTests(ObjectClass oc) {
		super(oc);
	}
}
