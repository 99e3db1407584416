// Stand-in for the connector framework, written for this project's tests: only the members its code calls.
package org.teltarex.framework.common.objects;

import java.util.Collections;

/**
 * The __NAME__ attribute.
 */
public final class Name extends Attribute {

	public static final String NAME = "__NAME__";

	public Name(String value) {
		super(NAME, Collections.<Object>singletonList(value));
	}

	public String getNameValue() {
		return (String) getValue().get(0);
	}
}
