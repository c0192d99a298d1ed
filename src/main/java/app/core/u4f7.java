package app.core;

/**
 * The button of a {@link u1c3u131} dialog that was pressed (the dialog library's DialogAction
 * under its short name).
 */
public enum u4f7 {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
