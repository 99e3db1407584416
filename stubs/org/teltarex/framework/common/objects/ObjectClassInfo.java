// Stand-in for the connector framework, written for this project's tests: only the members its code calls.
package org.teltarex.framework.common.objects;

/**
 * An object class as the schema lists it.
 */
public final class ObjectClassInfo {

	private final String type;

	public ObjectClassInfo(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	@Override
	public String toString() {
		return type;
	}
}
