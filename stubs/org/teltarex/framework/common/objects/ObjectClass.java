// Stand-in for the connector framework, written for this project's tests: only the members its code calls.
package org.teltarex.framework.common.objects;

/**
 * The kind of an object, such as an account or a group.
 */
public final class ObjectClass {

	public static final String ACCOUNT_NAME = "__ACCOUNT__";

	public static final ObjectClass ACCOUNT = new ObjectClass(ACCOUNT_NAME);

	public static final ObjectClass GROUP = new ObjectClass("__GROUP__");

	private final String type;

	public ObjectClass(String type) {
		this.type = type;
	}

	public String getObjectClassValue() {
		return type;
	}

	public boolean is(String name) {
		return type.equalsIgnoreCase(name);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ObjectClass && type.equals(((ObjectClass) o).type);
	}

	@Override
	public int hashCode() {
		return type.hashCode();
	}

	@Override
	public String toString() {
		return type;
	}
}
