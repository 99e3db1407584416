// Stand-in for the connector framework, written for this project's tests: only the members its code calls.
package org.teltarex.framework.common.objects.filter;

import java.util.function.BiPredicate;

import org.teltarex.framework.common.objects.Attribute;
import org.teltarex.framework.common.objects.ConnectorObject;

/**
 * Builds filters that test the object's attribute of the given attribute's name against the given attribute's
 * first value: an object matches when one of its values passes.
 */
public final class FilterBuilder {

	private FilterBuilder() {
	}

	public static Filter equalTo(Attribute attr) {
		return filter("equalTo", attr, String::equals);
	}

	public static Filter startsWith(Attribute attr) {
		return filter("startsWith", attr, String::startsWith);
	}

	public static Filter endsWith(Attribute attr) {
		return filter("endsWith", attr, String::endsWith);
	}

	public static Filter contains(Attribute attr) {
		return filter("contains", attr, String::contains);
	}

	private static Filter filter(String test, Attribute attr, BiPredicate<String, String> match) {
		String wanted = String.valueOf(attr.getValue().get(0));
		return new Filter() {

			public boolean accept(ConnectorObject object) {
				Attribute found = object.getAttributeByName(attr.getName());
				return found != null && found.getValue().stream().anyMatch(v -> match.test(String.valueOf(v), wanted));
			}

			@Override
			public String toString() {
				return test + "(" + attr.getName() + ", " + wanted + ")";
			}
		};
	}
}
