// Stand-in for the connector framework, written for this project's tests: only the members its code calls.
package org.teltarex.framework.common.objects;

/**
 * What a search returns beside its objects.
 */
public final class SearchResult {

	private final String pagedResultsCookie;

	/**
	 * @param pagedResultsCookie the cookie that asks for the next page, or null when no results are left
	 */
	public SearchResult(String pagedResultsCookie) {
		this.pagedResultsCookie = pagedResultsCookie;
	}

	public String getPagedResultsCookie() {
		return pagedResultsCookie;
	}
}
