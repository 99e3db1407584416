// Stand-in for the connector framework, written for this project's tests: only the members its code calls.
package org.teltarex.framework.api.operations;

import org.teltarex.framework.common.objects.Schema;

public interface SchemaApiOp extends APIOperation {
	Schema schema();
}
