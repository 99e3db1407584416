// Stand-in for the connector framework, written for this project's tests: only the members its code calls.
package org.teltarex.framework.common.objects;

import java.util.Collections;

/**
 * The __UID__ attribute.
 */
public final class Uid extends Attribute {

	public static final String NAME = "__UID__";

	public Uid(String value) {
		super(NAME, Collections.<Object>singletonList(value));
	}

	public String getUidValue() {
		return (String) getValue().get(0);
	}
}
