// Stand-in for the connector framework, written for this project's tests: only the members its code calls.
package org.teltarex.framework.api.operations;

import org.teltarex.framework.common.objects.ObjectClass;
import org.teltarex.framework.common.objects.OperationOptions;
import org.teltarex.framework.common.objects.ResultsHandler;
import org.teltarex.framework.common.objects.SearchResult;
import org.teltarex.framework.common.objects.filter.Filter;

public interface SearchApiOp extends APIOperation {
	SearchResult search(ObjectClass objectClass, Filter filter, ResultsHandler handler, OperationOptions options);
}
