package app.core;

/**
 * The button of a dialog that was pressed, under the name some dialog handlers take.
 */
public enum ButtonAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
