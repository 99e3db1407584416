// Stand-in for the connector framework, written for this project's tests: only the members its code calls.
package org.teltarex.framework.api.operations;

/**
 * Marker of the operation interfaces.
 */
public interface APIOperation {
}
