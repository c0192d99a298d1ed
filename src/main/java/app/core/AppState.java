package app.core;

/**
 * Whether the app as a whole is in front of the user ({@link #FOREGROUND}) or has no visible
 * activity left ({@link #BACKGROUND}).
 */
public enum AppState {
    FOREGROUND,
    BACKGROUND
}
