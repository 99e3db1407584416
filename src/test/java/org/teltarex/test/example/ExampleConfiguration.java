package org.teltarex.test.example;

import org.teltarex.framework.spi.Configuration;

/**
 * The configuration of the example connector: the name of its directory, set from
 * <code>connector.directoryName</code> in config.groovy.
 */
public class ExampleConfiguration implements Configuration {

	private String directoryName;

	public void setDirectoryName(String directoryName) {
		this.directoryName = directoryName;
	}

	/**
	 * Rejects a blank directory name.
	 */
	public void validate() {
		if (directoryName == null || directoryName.isBlank()) {
			throw new IllegalArgumentException("directoryName must not be blank");
		}
	}
}
