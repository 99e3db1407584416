// Stand-in for the connector framework, written for this project's tests: only the members its code calls.
package org.teltarex.framework.api.operations;

import java.util.Set;

import org.teltarex.framework.common.objects.Attribute;
import org.teltarex.framework.common.objects.ObjectClass;
import org.teltarex.framework.common.objects.OperationOptions;
import org.teltarex.framework.common.objects.Uid;

public interface UpdateApiOp extends APIOperation {
	Uid update(ObjectClass objectClass, Uid uid, Set<Attribute> attributes, OperationOptions options);
}
