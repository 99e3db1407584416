// Stand-in for the connector framework, written for this project's tests: only the members its code calls.
package org.teltarex.framework.common.objects;

import java.util.Set;

/**
 * An object of a connector: its object class and its attributes, among them its Uid and Name.
 */
public final class ConnectorObject {

	private final ObjectClass objectClass;

	private final Set<Attribute> attributes;

	public ConnectorObject(ObjectClass objectClass, Set<Attribute> attributes) {
		this.objectClass = objectClass;
		this.attributes = attributes;
	}

	public Set<Attribute> getAttributes() {
		return attributes;
	}

	/**
	 * @return the attribute of that name, or null
	 */
	public Attribute getAttributeByName(String name) {
		for (Attribute attr : attributes) {
			if (attr.getName().equals(name)) {
				return attr;
			}
		}
		return null;
	}

	public Name getName() {
		return new Name((String) getAttributeByName(Name.NAME).getValue().get(0));
	}

	public Uid getUid() {
		return new Uid((String) getAttributeByName(Uid.NAME).getValue().get(0));
	}

	@Override
	public String toString() {
		return objectClass + " " + attributes;
	}
}
