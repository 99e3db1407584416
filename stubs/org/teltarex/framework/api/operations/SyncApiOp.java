// Stand-in for the connector framework, written for this project's tests: only the members its code calls.
package org.teltarex.framework.api.operations;

import org.teltarex.framework.common.objects.ObjectClass;
import org.teltarex.framework.common.objects.OperationOptions;
import org.teltarex.framework.common.objects.SyncToken;
import org.teltarex.framework.spi.SyncTokenResultsHandler;

public interface SyncApiOp extends APIOperation {
	SyncToken sync(ObjectClass objectClass, SyncToken token, SyncTokenResultsHandler handler, OperationOptions options);
}
