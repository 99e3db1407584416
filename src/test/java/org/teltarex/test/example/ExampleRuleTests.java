package org.teltarex.test.example;

import org.teltarex.framework.api.operations.AuthenticationApiOp;
import org.teltarex.framework.common.exceptions.ConnectorException;
import org.teltarex.framework.common.objects.ConnectorObject;
import org.teltarex.framework.common.objects.ObjectClass;
import org.teltarex.framework.common.objects.OperationOptionsBuilder;
import org.teltarex.framework.common.objects.Uid;
import org.teltarex.framework.common.objects.filter.Filter;
import org.teltarex.framework.common.objects.filter.FilterBuilder;
import org.teltarex.test.common.AbstractConnectorTests;
import org.junit.Assert;
import org.junit.Test;

/**
 * The rules that the suites rest on and that a good connector never reaches, run against the example connector.
 */
public class ExampleRuleTests extends AbstractConnectorTests {

	/**
	 * getObject refuses a filter that matches more than one object
	 */
	@Test(expected = ConnectorException.class)
	public void getObjectWithTwoMatches() {
		getObject(ObjectClass.ACCOUNT, properties.getProperty("__ACCOUNT__.sortFilter", Filter.class));
	}

	/**
	 * a list value of create.* reaches the connector as one attribute with each item a value
	 */
	@Test
	public void createWithListValue() {
		Uid uid = testConnector.create(ObjectClass.ACCOUNT, buildAttributes(ObjectClass.ACCOUNT, "create"), noOptions);
		// read it back with all its attributes
		ConnectorObject created = getObject(ObjectClass.ACCOUNT, FilterBuilder.equalTo(uid), new OperationOptionsBuilder().build());
		Assert.assertEquals(properties.toMap().get("__ACCOUNT__.create.mail"), created.getAttributeByName("mail").getValue());
	}

	/**
	 * a missing key is an IllegalArgumentException, which the suites turn into a failure
	 */
	@Test(expected = IllegalArgumentException.class)
	public void missingProperty() {
		properties.getProperty("__ACCOUNT__.missingFilter", Filter.class);
	}

	/**
	 * an operation is supported only for the object classes that the schema lists for it
	 */
	@Test
	public void isSupportedByObjectClass() {
		Assert.assertTrue(isSupported(ObjectClass.ACCOUNT, AuthenticationApiOp.class));
		Assert.assertFalse(isSupported(ObjectClass.GROUP, AuthenticationApiOp.class));
	}
}
