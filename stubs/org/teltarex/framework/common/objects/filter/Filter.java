// Stand-in for the connector framework, written for this project's tests: only the members its code calls.
package org.teltarex.framework.common.objects.filter;

import org.teltarex.framework.common.objects.ConnectorObject;

/**
 * Tells which objects a search returns.
 */
public interface Filter {

	boolean accept(ConnectorObject object);
}
