package org.teltarex.test.common;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Map;

import groovy.util.ConfigObject;
import groovy.util.ConfigSlurper;

import org.teltarex.framework.api.APIConfiguration;
import org.teltarex.framework.spi.Configuration;
import org.teltarex.framework.spi.Connector;

/**
 * Reads the test configuration of a connector and builds its configuration.
 */
public final class TestHelpers {

	/**
	 * The test configuration file, a classpath resource in the package of the connector class.
	 */
	private static final String CONFIG = "config.groovy";

	private TestHelpers() {
	}

	/**
	 * Reads the test configuration of the connector: the Groovy file <code>config.groovy</code> beside the
	 * connector class. Its values can be strings, lists or objects that the file builds, such as a Filter.
	 */
	@SuppressWarnings("unchecked")
	public static PropertyBag getProperties(Class<? extends Connector> connectorClass) {
		URL config = connectorClass.getResource(CONFIG);
		// the nested blocks become dotted keys, for example "__ACCOUNT__.ok.__NAME__"
		ConfigObject parsed = new ConfigSlurper().parse(config);
		return new PropertyBag(parsed.flatten());
	}

	/**
	 * Sets each value through the configuration's bean setter of that name, for example "host" through
	 * <code>setHost</code>.
	 *
	 * @throws IllegalArgumentException when the configuration has no such setter or the setter refuses the value
	 */
	public static void fillConfiguration(Configuration config, Map<String, ? extends Object> values) {
		for (Map.Entry<String, ? extends Object> e : values.entrySet()) {
			String name = e.getKey();
			String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
			// find the one-argument setter of that name
			Method found = null;
			for (Method m : config.getClass().getMethods()) {
				if (m.getName().equals(setter) && m.getParameterCount() == 1) {
					found = m;
				}
			}
			if (found == null) {
				throw new IllegalArgumentException("No property " + name + " in " + config.getClass().getName());
			}
			try {
				found.invoke(config, e.getValue());
			} catch (IllegalAccessException | InvocationTargetException ex) {
				throw new IllegalArgumentException("Cannot set " + name + ": " + ex, ex);
			}
		}
	}

	/**
	 * @return the configuration that the facade factory creates the connector from
	 */
	public static APIConfiguration createTestConfiguration(Class<? extends Connector> connectorClass, Configuration config) {
		return new APIConfiguration(connectorClass, config);
	}
}
