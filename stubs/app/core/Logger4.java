// Stand-in for android-priority-jobqueue's JqLog, bundled as app.core.Logger4.
package app.core;

/** The job queue's debug log; logs nothing. */
public final class Logger4 {

    private Logger4() {
    }

    public static void log(String format, Object... args) {
    }
}
