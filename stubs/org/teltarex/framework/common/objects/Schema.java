// Stand-in for the connector framework, written for this project's tests: only the members its code calls.
package org.teltarex.framework.common.objects;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.teltarex.framework.api.operations.APIOperation;

/**
 * Which object classes each operation of a connector serves.
 */
public final class Schema {

	private final Map<Class<? extends APIOperation>, Set<ObjectClassInfo>> supportedObjectClassesByOperation;

	public Schema(Map<Class<? extends APIOperation>, Set<ObjectClassInfo>> supportedObjectClassesByOperation) {
		this.supportedObjectClassesByOperation = supportedObjectClassesByOperation;
	}

	/**
	 * @return the object classes of the operation; empty for an operation with none
	 */
	public Set<ObjectClassInfo> getSupportedObjectClassesByOperation(Class<? extends APIOperation> operation) {
		return supportedObjectClassesByOperation.getOrDefault(operation, Collections.<ObjectClassInfo>emptySet());
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("Schema");
		for (Map.Entry<Class<? extends APIOperation>, Set<ObjectClassInfo>> e : supportedObjectClassesByOperation.entrySet()) {
			sb.append("\n  ").append(e.getKey().getSimpleName()).append(": ").append(e.getValue());
		}
		return sb.toString();
	}
}
