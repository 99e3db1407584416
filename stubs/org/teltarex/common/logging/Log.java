// Stand-in for the connector framework, written for this project's tests: only the members its code calls.
package org.teltarex.common.logging;

import java.text.MessageFormat;

/**
 * Prints messages with their level and the class that logs them.
 */
public class Log {

	private final String name;

	private Log(String name) {
		this.name = name;
	}

	public static Log getLog(Class<?> clazz) {
		return new Log(clazz.getSimpleName());
	}

	public void info(String pattern, Object... args) {
		print("INFO", pattern, args);
	}

	public void warn(String pattern, Object... args) {
		print("WARN", pattern, args);
	}

	public void ok(String pattern, Object... args) {
		print("OK", pattern, args);
	}

	private void print(String level, String pattern, Object[] args) {
		// a message without arguments is printed as it is
		System.out.println(level + " " + name + ": " + (args.length == 0 ? pattern : MessageFormat.format(pattern, args)));
	}
}
