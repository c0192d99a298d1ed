package app.core;

/**
 * The button of a dialog that was pressed, as reported to {@link AlertDialogBuilder.ActionCallback}.
 */
public enum Response2 {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
