// Stand-in for the connector framework, written for this project's tests: only the members its code calls.
package org.teltarex.framework.common.objects;

/**
 * Receives the objects of a search.
 */
public interface ResultsHandler {

	/**
	 * @return false to stop the search
	 */
	boolean handle(ConnectorObject object);
}
