// Stand-in for the CleverTap SDK's client settings read by its bundled event queue: no account
// is set up and logging is off, and tasks run on the analytics stand-in's threads.
package app.core;

import android.os.Handler;

/** The analytics client's account, log level, pending error and task threads. */
final class ApiCredentials {

    /** Profile group of queued events; 0 means unset. */
    static int profileGroup;

    private ApiCredentials() {
    }

    /** The debug level of the analytics logs; 0, so nothing is logged. */
    static int getLogLevel() {
        return 0;
    }

    /** The analytics account id set in code, or null when none is set. */
    static String getAccountId() {
        return AnalyticsHub.accountId;
    }

    /** The error waiting to be sent with the next event; the stand-in records none. */
    static ErrorInfo getLastError() {
        return null;
    }

    /** Runs an analytics task on the background thread; the name is for logs only. */
    static void execute(String name, Runnable task) {
        AnalyticsHub.execute(name, task);
    }

    /** Handler of the main thread, for the delayed queue flush. */
    static Handler getMainHandler() {
        return AnalyticsHub.getHandler();
    }
}
