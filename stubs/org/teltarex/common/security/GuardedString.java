// Stand-in for the connector framework, written for this project's tests: only the members its code calls.
package org.teltarex.common.security;

import java.util.Arrays;

/**
 * A secret, such as a password, kept as characters.
 */
public final class GuardedString {

	private final char[] chars;

	public GuardedString(char[] chars) {
		this.chars = chars.clone();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof GuardedString && Arrays.equals(chars, ((GuardedString) o).chars);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(chars);
	}
}
