package app.core;

/**
 * The usual restart rule of a fingerprint read ({@link SyncFacade#enqueue}): a read that timed
 * out is started again, up to five times; any other failure ends it.
 */
public final class DefaultFilters {

    /** Restarts allowed after timeouts. */
    private static final int TIMEOUT_RESTARTS = 5;

    private static final SyncFacade.Filter2 DEFAULT = new SyncFacade.Filter2() {
        @Override
        public boolean accept(FileEntry reason, int restartCount) {
            return reason == FileEntry.TIMEOUT && restartCount < TIMEOUT_RESTARTS;
        }
    };

    private DefaultFilters() {
    }

    public static SyncFacade.Filter2 getDefault() {
        return DEFAULT;
    }
}
