// Stand-in for the connector framework, written for this project's tests: only the members its code calls.
package org.teltarex.framework.common.exceptions;

public class ConnectorException extends RuntimeException {

	public ConnectorException(String message) {
		super(message);
	}
}
