package org.teltarex.test.common;

import java.util.ArrayList;
import java.util.List;

import org.teltarex.framework.common.objects.SyncDelta;
import org.teltarex.framework.common.objects.SyncToken;
import org.teltarex.framework.spi.SyncTokenResultsHandler;

/**
 * A sync handler that copies all the deltas into a List for later
 * inspection and keeps the final sync token.
 */
public final class ToListSyncTokenResultsHandler implements SyncTokenResultsHandler {
	
	private List<SyncDelta> changes = new ArrayList<SyncDelta>();
	
	private SyncToken token = null;

	public boolean handle(SyncDelta delta) {
		// Deltas are kept in arrival order. getDeltas returns this same list, not a copy.
		changes.add(delta);
		// Returning true tells the connector to keep sending deltas.
		return true;
	}
	
	public void handleResult(SyncToken result) {
		// The token stays null until the connector calls handleResult after the deltas.
		token = result;
	}

	public SyncToken getToken() {
		return token;
	}

	public List<SyncDelta> getDeltas() {
		return changes;
	}
}
