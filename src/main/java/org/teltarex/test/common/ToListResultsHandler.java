package org.teltarex.test.common;

import java.util.ArrayList;
import java.util.List;

import org.teltarex.framework.common.objects.ConnectorObject;
import org.teltarex.framework.common.objects.ResultsHandler;

/**
 * A search handler that copies all the objects into a List for later
 * inspection.
 */
public final class ToListResultsHandler implements ResultsHandler {

	private List<ConnectorObject> objects = new ArrayList<ConnectorObject>();

	public boolean handle(ConnectorObject object) {
		// Objects are kept in arrival order. getObjects returns this same list, not a copy.
		objects.add(object);
		// Returning true tells the connector to keep sending objects.
		return true;
	}

	public List<ConnectorObject> getObjects() {
		return objects;
	}
}
