package app.core;

/**
 * The button of a dialog that was pressed.
 */
public enum DialogButton {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
