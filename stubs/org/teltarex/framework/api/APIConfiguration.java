// Stand-in for the connector framework, written for this project's tests: only the members its code calls.
package org.teltarex.framework.api;

import org.teltarex.framework.spi.Configuration;
import org.teltarex.framework.spi.Connector;

/**
 * What the facade factory needs to create a connector: its class and its configuration.
 */
public class APIConfiguration {

	private final Class<? extends Connector> connectorClass;

	private final Configuration configuration;

	public APIConfiguration(Class<? extends Connector> connectorClass, Configuration configuration) {
		this.connectorClass = connectorClass;
		this.configuration = configuration;
	}

	public Class<? extends Connector> getConnectorClass() {
		return connectorClass;
	}

	public Configuration getConfiguration() {
		return configuration;
	}
}
