// Stand-in for the connector framework, written for this project's tests: only the members its code calls.
package org.teltarex.framework.api;

import java.util.Set;

import org.teltarex.framework.api.operations.APIOperation;
import org.teltarex.framework.api.operations.AuthenticationApiOp;
import org.teltarex.framework.api.operations.CreateApiOp;
import org.teltarex.framework.api.operations.DeleteApiOp;
import org.teltarex.framework.api.operations.ResolveUsernameApiOp;
import org.teltarex.framework.api.operations.SchemaApiOp;
import org.teltarex.framework.api.operations.SearchApiOp;
import org.teltarex.framework.api.operations.SyncApiOp;
import org.teltarex.framework.api.operations.TestApiOp;
import org.teltarex.framework.api.operations.UpdateApiOp;

/**
 * All the operations of a connector in one place.
 */
public interface ConnectorFacade extends TestApiOp, SchemaApiOp, AuthenticationApiOp, ResolveUsernameApiOp,
		SearchApiOp, SyncApiOp, CreateApiOp, UpdateApiOp, DeleteApiOp {

	/**
	 * @return the operation interfaces that the connector implements
	 */
	Set<Class<? extends APIOperation>> getSupportedOperations();
}
