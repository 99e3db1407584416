// Stand-in for the connector framework, written for this project's tests: only the members its code calls.
package org.teltarex.framework.common.objects;

/**
 * One change that a sync reports: its token and the changed object.
 */
public final class SyncDelta {

	private final SyncToken token;

	private final ConnectorObject object;

	public SyncDelta(SyncToken token, ConnectorObject object) {
		this.token = token;
		this.object = object;
	}

}
