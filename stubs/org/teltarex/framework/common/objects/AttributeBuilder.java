// Stand-in for the connector framework, written for this project's tests: only the members its code calls.
package org.teltarex.framework.common.objects;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

/**
 * Builds attributes from values.
 */
public final class AttributeBuilder {

	private AttributeBuilder() {
	}

	public static Attribute build(String name, Object... values) {
		return build(name, Arrays.asList(values));
	}

	/**
	 * Each item of the collection becomes a value of the attribute.
	 */
	public static Attribute build(String name, Collection<?> values) {
		return new Attribute(name, new ArrayList<Object>(values));
	}
}
