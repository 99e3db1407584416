package org.teltarex.test.example;

import org.teltarex.test.common.AbstractConnectorBasicTests;

/**
 * Runs the basic suite against the example connector.
 */
public class ExampleBasicTests extends AbstractConnectorBasicTests {
}
