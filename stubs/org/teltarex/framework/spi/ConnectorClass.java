// Stand-in for the connector framework, written for this project's tests: only the members its code calls.
package org.teltarex.framework.spi;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the configuration class of a connector.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ConnectorClass {

	Class<? extends Configuration> configurationClass();
}
