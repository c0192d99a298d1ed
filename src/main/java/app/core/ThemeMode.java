/*
 * Two theme modes for selection: LIGHT and DARK.
 */
package app.core;

public enum ThemeMode {
    LIGHT,
    DARK,
}
