/*
 * Logging contract with format-plus-varargs methods at four levels, plus an isEnabled query.
 */
package app.core;

public interface Logger3 {

	void warn(String format, Object... args);

	void error(Throwable ex, String format, Object... args);

	void info(String format, Object... args);

	boolean isEnabled();

	void debug(String format, Object... arguments);
}
