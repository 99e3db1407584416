package org.teltarex.test.common;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.teltarex.common.logging.Log;
import org.teltarex.framework.api.APIConfiguration;
import org.teltarex.framework.api.ConnectorFacade;
import org.teltarex.framework.api.ConnectorFacadeFactory;
import org.teltarex.framework.api.operations.APIOperation;
import org.teltarex.framework.api.operations.SearchApiOp;
import org.teltarex.framework.common.exceptions.ConnectorException;
import org.teltarex.framework.common.objects.Attribute;
import org.teltarex.framework.common.objects.AttributeBuilder;
import org.teltarex.framework.common.objects.ConnectorObject;
import org.teltarex.framework.common.objects.Name;
import org.teltarex.framework.common.objects.ObjectClass;
import org.teltarex.framework.common.objects.ObjectClassInfo;
import org.teltarex.framework.common.objects.OperationOptions;
import org.teltarex.framework.common.objects.OperationOptionsBuilder;
import org.teltarex.framework.common.objects.Schema;
import org.teltarex.framework.common.objects.Uid;
import org.teltarex.framework.common.objects.filter.Filter;
import org.teltarex.framework.spi.Configuration;
import org.teltarex.framework.spi.Connector;
import org.teltarex.framework.spi.ConnectorClass;
import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;

/**
 * <h1>IdM junit tests: core</h1>
 *
 * A generic JUnit test base for connectors. The connector class is read from the <code>connector</code> key of
 * <code>connector.properties</code>; the test properties of that connector provide the configuration
 * (<code>connector.*</code> keys) and the values the tests check.
 *
 * <p/>
 * Tests detect the features of the connector: if the connector provides a schema, a test runs only when its
 * operation is supported for the object class (see {@link #isSupported(ObjectClass, Class)}).
 *
 */
public abstract class AbstractConnectorTests {

	/**
	 * This key names the connector class in connector.properties. Its value with a trailing dot is
	 * also the prefix of configuration keys in the test properties.
	 */
	private static final String CONNECTOR = "connector";

	/**
	 * This is static and shared by all test classes and parameterized runs in the JVM; init() sets
	 * it once per test class.
	 */
	protected static PropertyBag properties = null;

	protected static Log logger;

	protected static ConnectorFacade testConnector;

	/**
	 * Schema of the testConnector.
	 *
	 * If the Connector does not implement SchemaApi, this will be null, all detection (see {@link #isSupported(ObjectClass, Class)})
	 * is aware of this and when it runs into null, it returns true.
	 */
	protected static Schema connectorSchema = null;

	/**
	 * These are empty options that the write tests pass to create, delete and update.
	 */
	protected static OperationOptions noOptions = new OperationOptionsBuilder().build();

	@BeforeClass
	public static void init() throws IOException, ClassNotFoundException, InstantiationException, IllegalAccessException {
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		// Read the properties file
		Properties p = new Properties();
		// If connector.properties is not on the context classpath, the stream is null and load
		// throws NullPointerException.
		try (InputStream in = cl.getResourceAsStream("connector.properties")) {
			p.load(in);
		}
		// get the connector
		String connectorClassName = p.getProperty(CONNECTOR);
		// copy the properties to the system properties
		for (Map.Entry<Object, Object> e : p.entrySet()) {
			// Every key is copied as a system property, including the connector class name.
			System.setProperty((String) e.getKey(), (String) e.getValue());
		}
		logger = Log.getLog(AbstractConnectorTests.class);
		// load the connector class
		Class<? extends Connector> connectorClass = (Class<? extends Connector>) Class.forName(connectorClassName);
		// read the test properties of the connector
		properties = TestHelpers.getProperties(connectorClass);
		// create the configuration
		Configuration c = connectorClass.getAnnotation(ConnectorClass.class).configurationClass().newInstance();
		Map<String, Object> connectorProperties = new HashMap<String, Object>();
		for (Map.Entry<String, Object> prop : properties.toMap().entrySet()) {
			// pick only the connector.* properties
			if (prop.getKey().startsWith(CONNECTOR + ".")) {
				// The prefix is removed to get the configuration property name, for example
				// "connector.host" becomes "host".
				connectorProperties.put(prop.getKey().replace(CONNECTOR + ".", ""), prop.getValue());
			}
		}
		TestHelpers.fillConfiguration(c, connectorProperties);
		// validate() runs before the facade is built, so a bad configuration fails in @BeforeClass
		// and no test of the class runs.
		c.validate();
		// get the connector instance from factory
		APIConfiguration impl = TestHelpers.createTestConfiguration(connectorClass, c);
		testConnector = ConnectorFacadeFactory.getInstance().newInstance(impl);
		try {
			// A connector without SchemaOp throws here. connectorSchema then stays null, and
			// isSupported reports every operation as supported.
			connectorSchema = testConnector.schema();
		} catch (UnsupportedOperationException uoe) {
			logger.warn("You should implement SchemaOp");
		}
	}

	@AfterClass
	public static void dispose() {
		// Only the facade is dropped. The schema and properties keep their values until the next
		// init().
		testConnector = null;
	}

	protected List<ConnectorObject> getObjects(ObjectClass oc, Filter f) {
		OperationOptions attrsToGet = new OperationOptionsBuilder().setAttributesToGet(new String[]{Uid.NAME, Name.NAME}).build();
		return getObjects(oc, f, attrsToGet);
	}

	protected List<ConnectorObject> getObjects(ObjectClass oc, Filter f, OperationOptions options) {
		// If search is unsupported for this class, the calling test is skipped rather than failed.
		Assume.assumeTrue(isSupported(oc, SearchApiOp.class));
		ToListResultsHandler results = new ToListResultsHandler();
		testConnector.search(oc, f, results, options);
		return results.getObjects();
	}

	protected ConnectorObject getObject(ObjectClass oc, Filter f) {
		OperationOptions attrsToGet = new OperationOptionsBuilder().setAttributesToGet(new String[]{Uid.NAME, Name.NAME}).build();
		return getObject(oc, f, attrsToGet);
	}

	protected ConnectorObject getObject(ObjectClass oc, Filter f, OperationOptions options) {
		List<ConnectorObject> items = getObjects(oc, f, options);
		// Two or more matches throw ConnectorException. No match makes items.get(0) throw
		// IndexOutOfBoundsException.
		if (items.size() > 1) {
			throw new ConnectorException("More than one item for:" + f.toString());
		}
		return items.get(0);
	}

	protected String getProperty(ObjectClass oc, String prop) {
		return getProperty(oc.getObjectClassValue(), prop);
	}

	protected String getProperty(String prefix, String prop) {
		// For example, ACCOUNT with "ok.__NAME__" reads the key "__ACCOUNT__.ok.__NAME__".
		return properties.getStringProperty(prefix + "." + prop);
	}

	protected boolean isSupported(ObjectClass oc, Class<? extends APIOperation> apiop) {
		// if schema is null, assume supported
		if (connectorSchema == null) {
			return true;
		}
		// Object classes are compared by their string value against the ObjectClassInfo type for
		// this operation.
		for (ObjectClassInfo op : connectorSchema.getSupportedObjectClassesByOperation(apiop)) {
			if (op.getType().equals(oc.getObjectClassValue())) {
				return true;
			}
		}
		return false;
	}

	protected Set<Attribute> buildAttributes(ObjectClass oc, String op) {
		Set<Attribute> createAttributes = new HashSet<Attribute>();
		for (Map.Entry<String, Object> prop : properties.toMap().entrySet()) {
			String key = prop.getKey();
			// The trailing dot in the prefix keeps keys such as "__ACCOUNT__.created.x" out of the
			// "create" set.
			if (key.startsWith(oc.getObjectClassValue() + "." + op + ".")) {
				// The attribute name is the segment after the last dot, so
				// "__ACCOUNT__.create.givenName" yields "givenName".
				String attrName = key.substring(key.lastIndexOf(".") + 1);
				// single string value, otherwise a list of values
				try {
					// Only a ClassCastException falls back to reading the value as a list; any
					// other exception propagates.
					createAttributes.add(AttributeBuilder.build(attrName, properties.getStringProperty(key)));
				} catch (ClassCastException cce) {
					createAttributes.add(AttributeBuilder.build(attrName, properties.getProperty(key, ArrayList.class)));
				}
			}
		}
		return createAttributes;
	}
}
