// Stand-in for the connector framework, written for this project's tests: only the members its code calls.
package org.teltarex.framework.common.exceptions;

public class UnknownUidException extends ConnectorException {

	public UnknownUidException(String message) {
		super(message);
	}
}
