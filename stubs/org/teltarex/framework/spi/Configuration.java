// Stand-in for the connector framework, written for this project's tests: only the members its code calls.
package org.teltarex.framework.spi;

/**
 * A connector's configuration bean.
 */
public interface Configuration {

	/**
	 * Throws when the configuration cannot be used.
	 */
	void validate();
}
