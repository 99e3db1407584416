// Stand-in for the connector framework, written for this project's tests: only the members its code calls.
package org.teltarex.framework.common.objects;

import java.util.List;

/**
 * A named attribute with its values.
 */
public class Attribute {

	private final String name;

	private final List<Object> value;

	public Attribute(String name, List<Object> value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public List<Object> getValue() {
		return value;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Attribute && name.equals(((Attribute) o).name) && value.equals(((Attribute) o).value);
	}

	@Override
	public int hashCode() {
		return name.hashCode() ^ value.hashCode();
	}

	@Override
	public String toString() {
		return name + "=" + value;
	}
}
