package org.teltarex.test.common;

import java.util.Map;

/**
 * The test properties of a connector, with flattened dotted keys such as <code>__ACCOUNT__.ok.__NAME__</code>.
 * A value can be a string, a list, or an object built in the test configuration (a Filter, a GuardedString).
 */
public final class PropertyBag {

	private final Map<String, Object> values;

	public PropertyBag(Map<String, Object> values) {
		this.values = values;
	}

	public Map<String, Object> toMap() {
		return values;
	}

	/**
	 * @throws ClassCastException when the value is not a string, for example a list
	 */
	public String getStringProperty(String name) {
		return (String) values.get(name);
	}

	/**
	 * @throws IllegalArgumentException when the key is missing or its value is not of that type
	 */
	public <T> T getProperty(String name, Class<T> type) {
		Object value = values.get(name);
		// a missing key has no value of any type
		if (!type.isInstance(value)) {
			throw new IllegalArgumentException("Property " + name + " is missing or not a " + type.getSimpleName());
		}
		return type.cast(value);
	}
}
