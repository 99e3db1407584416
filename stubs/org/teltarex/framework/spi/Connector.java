// Stand-in for the connector framework, written for this project's tests: only the members its code calls.
package org.teltarex.framework.spi;

/**
 * A connector: it gets its configuration once, then implements the operation interfaces it serves.
 */
public interface Connector {

	void init(Configuration configuration);
}
