package app.core;

/**
 * What a background job answers when a run threw: run it again (up to its retry limit) or give up.
 */
public final class ErrorAction {

    /** Run the job again, while its retry limit allows. */
    public static final ErrorAction RETRY = new ErrorAction(true);
    /** Give up; the job is dropped. */
    public static final ErrorAction CANCEL = new ErrorAction(false);
    /** The usual answer: run again while the retry limit allows. */
    public static final ErrorAction DEFAULT = RETRY;
    /** Same as {@link #DEFAULT}. */
    public static final ErrorAction defaultAction = DEFAULT;
    /** Same as {@link #CANCEL}. */
    public static final ErrorAction ABORT = CANCEL;
    /** Same as {@link #CANCEL}. */
    public static final ErrorAction FAIL = CANCEL;
    /** Same as {@link #CANCEL}. */
    public static final ErrorAction STOP = CANCEL;

    private final boolean retry;

    private ErrorAction(boolean retry) {
        this.retry = retry;
    }

    /** Whether the job should run again. */
    public boolean shouldRetry() {
        return retry;
    }

    @Override
    public String toString() {
        return retry ? "RETRY" : "CANCEL";
    }
}
