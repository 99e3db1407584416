// Stand-in for the connector framework, written for this project's tests: only the members its code calls.
package org.teltarex.framework.api.operations;

import org.teltarex.framework.common.objects.ObjectClass;
import org.teltarex.framework.common.objects.OperationOptions;
import org.teltarex.framework.common.objects.Uid;

public interface DeleteApiOp extends APIOperation {
	void delete(ObjectClass objectClass, Uid uid, OperationOptions options);
}
