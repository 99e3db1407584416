// Stand-in for the connector framework, written for this project's tests: only the members its code calls.
package org.teltarex.framework.common.objects;

/**
 * An attribute to sort by, and in which order.
 */
public final class SortKey {

	private final String field;

	private final boolean ascending;

	private SortKey(String field, boolean ascending) {
		this.field = field;
		this.ascending = ascending;
	}

	public static SortKey ascendingOrder(String field) {
		return new SortKey(field, true);
	}

	public static SortKey descendingOrder(String field) {
		return new SortKey(field, false);
	}

	public String getField() {
		return field;
	}

	public boolean isAscendingOrder() {
		return ascending;
	}
}
