// Stand-in for the connector framework, written for this project's tests: only the members its code calls.
package org.teltarex.framework.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Set;

import org.teltarex.framework.api.operations.APIOperation;
import org.teltarex.framework.common.exceptions.ConnectorException;
import org.teltarex.framework.spi.Connector;

/**
 * Creates connectors and hands them out behind a {@link ConnectorFacade}.
 */
public class ConnectorFacadeFactory {

	private static final ConnectorFacadeFactory INSTANCE = new ConnectorFacadeFactory();

	public static ConnectorFacadeFactory getInstance() {
		return INSTANCE;
	}

	/**
	 * Creates the connector, initializes it with the configuration and returns a facade that forwards each
	 * operation to it; an operation whose interface the connector does not implement throws
	 * UnsupportedOperationException.
	 */
	public ConnectorFacade newInstance(APIConfiguration config) {
		Connector connector;
		try {
			connector = config.getConnectorClass().getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new ConnectorException("Cannot create " + config.getConnectorClass().getName() + ": " + e);
		}
		connector.init(config.getConfiguration());
		// the operation interfaces of the facade that the connector implements
		Set<Class<? extends APIOperation>> supported = new HashSet<Class<? extends APIOperation>>();
		for (Class<?> op : ConnectorFacade.class.getInterfaces()) {
			if (op.isInstance(connector)) {
				supported.add(op.asSubclass(APIOperation.class));
			}
		}
		return (ConnectorFacade) Proxy.newProxyInstance(ConnectorFacade.class.getClassLoader(),
				new Class<?>[]{ConnectorFacade.class}, (proxy, method, args) -> {
					if (method.getName().equals("getSupportedOperations")) {
						return supported;
					}
					// Object's own methods and the implemented operations go to the connector
					if (!method.getDeclaringClass().isInstance(connector)) {
						throw new UnsupportedOperationException(method.getDeclaringClass().getSimpleName());
					}
					try {
						return method.invoke(connector, args);
					} catch (InvocationTargetException e) {
						throw e.getCause();
					}
				});
	}
}
