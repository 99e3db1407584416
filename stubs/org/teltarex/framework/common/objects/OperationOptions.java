// Stand-in for the connector framework, written for this project's tests: only the members its code calls.
package org.teltarex.framework.common.objects;

/**
 * The options of an operation; see {@link OperationOptionsBuilder}. A value that is not set is null.
 */
public final class OperationOptions {

	private final String[] attributesToGet;

	private final Integer pageSize;

	private final String pagedResultsCookie;

	private final SortKey[] sortKeys;

	OperationOptions(String[] attributesToGet, Integer pageSize, String pagedResultsCookie, SortKey[] sortKeys) {
		this.attributesToGet = attributesToGet;
		this.pageSize = pageSize;
		this.pagedResultsCookie = pagedResultsCookie;
		this.sortKeys = sortKeys;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public String getPagedResultsCookie() {
		return pagedResultsCookie;
	}

	public SortKey[] getSortKeys() {
		return sortKeys;
	}
}
