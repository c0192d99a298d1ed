// Stand-in for the marketing SDK's screen tracker: there is no marketing server, so no screen
// session of the app is tracked or sent.
package app.core;

import android.app.Application;

/** Would follow the app's screens for the marketing SDK; tracks nothing. */
public final class LifecycleTracker {

    private LifecycleTracker() {
    }

    public static void startTracking(Application application) {
    }
}
