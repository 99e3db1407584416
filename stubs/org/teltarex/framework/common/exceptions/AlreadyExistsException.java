// Stand-in for the connector framework, written for this project's tests: only the members its code calls.
package org.teltarex.framework.common.exceptions;

public class AlreadyExistsException extends ConnectorException {

	public AlreadyExistsException(String message) {
		super(message);
	}
}
