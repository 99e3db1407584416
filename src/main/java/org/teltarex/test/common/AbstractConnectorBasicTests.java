package org.teltarex.test.common;

import org.teltarex.common.security.GuardedString;
import org.teltarex.framework.api.operations.AuthenticationApiOp;
import org.teltarex.framework.common.objects.ObjectClass;
import org.junit.Assume;
import org.junit.Test;

/**
 * Basic operations on the connector. It:
 *
 * <li>tests the connection,
 * <li>prints the schema (only if the connector provides one),
 * <li>performs an authentication with the <code>__ACCOUNT__.auth.username</code> and
 * <code>__ACCOUNT__.auth.password</code> properties.
 *
 */
public abstract class AbstractConnectorBasicTests extends AbstractConnectorTests {

	/**
	 * test the configuration
	 */
	@Test
	public void test() {
		// Any exception from the connector's own test() fails this test; there is no assertion
		// beyond that.
		logger.info("Testing connection...");
		testConnector.test();
	}

	/**
	 * @see {@link org.teltarex.framework.api.operations.SchemaApiOp.schema}
	 */
	@Test
	public void schema() {
		// connectorSchema stays null when the connector has no SchemaOp, so the test is skipped
		// rather than failed.
		Assume.assumeTrue(connectorSchema != null);
		logger.info("Printing schema...");
		logger.info(testConnector.schema().toString());
	}

	/**
	 * Tests authentication endpoints
	 */
	@Test
	public void authenticate() {
		// Only the username key is checked; the password is read as a GuardedString and the
		// options are null.
		Assume.assumeTrue(isSupported(ObjectClass.ACCOUNT, AuthenticationApiOp.class));
		Assume.assumeTrue(properties.toMap().containsKey("__ACCOUNT__.auth.username"));
		logger.info("Auth tests...");
		testConnector.authenticate(ObjectClass.ACCOUNT, properties.getStringProperty("__ACCOUNT__.auth.username"), properties.getProperty(
				"__ACCOUNT__.auth.password", GuardedString.class), null);
	}
}
