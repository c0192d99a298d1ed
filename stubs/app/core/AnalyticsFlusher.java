// Stand-in for the analytics SDK's flush of queued events on leaving the app: the analytics
// stand-in queues nothing, so there is nothing to send.
package app.core;

import android.content.Context;

/** Sends the analytics events still queued. */
public final class AnalyticsFlusher {

    private AnalyticsFlusher() {
    }

    public static void flush(Context context) {
    }
}
