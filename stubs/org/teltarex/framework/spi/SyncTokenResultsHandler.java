// Stand-in for the connector framework, written for this project's tests: only the members its code calls.
package org.teltarex.framework.spi;

import org.teltarex.framework.common.objects.SyncDelta;
import org.teltarex.framework.common.objects.SyncToken;

/**
 * Receives the deltas of a sync, then its final token.
 */
public interface SyncTokenResultsHandler {

	/**
	 * @return false to stop the sync
	 */
	boolean handle(SyncDelta delta);

	void handleResult(SyncToken result);
}
