// Stand-in for the connector framework, written for this project's tests: only the members its code calls.
package org.teltarex.framework.common.objects;

/**
 * Builds {@link OperationOptions}.
 */
public final class OperationOptionsBuilder {

	private String[] attributesToGet;

	private Integer pageSize;

	private String pagedResultsCookie;

	private SortKey[] sortKeys;

	public OperationOptionsBuilder setAttributesToGet(String[] attributesToGet) {
		this.attributesToGet = attributesToGet;
		return this;
	}

	public OperationOptionsBuilder setPageSize(int pageSize) {
		this.pageSize = pageSize;
		return this;
	}

	public OperationOptionsBuilder setPagedResultsCookie(String pagedResultsCookie) {
		this.pagedResultsCookie = pagedResultsCookie;
		return this;
	}

	public OperationOptionsBuilder setSortKeys(SortKey[] sortKeys) {
		this.sortKeys = sortKeys;
		return this;
	}

	public OperationOptions build() {
		return new OperationOptions(attributesToGet, pageSize, pagedResultsCookie, sortKeys);
	}
}
