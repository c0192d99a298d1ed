package app.core;

/**
 * Loading spinner styles made by {@link SpinnerFactory}. Callers pick them by position, so the
 * order must stay.
 */
public enum SpinnerStyle {
    /** One circle that grows and fades out. */
    PULSE,
    /** Two overlapping circles that grow and shrink in turn. */
    DOUBLE_BOUNCE
}
