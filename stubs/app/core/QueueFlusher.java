// Stand-in for the CleverTap SDK's sending of queued events: there is no analytics server, so the
// queue is never muted and nothing is sent or remembered about sending.
package app.core;

import android.content.Context;

/** Sends the queued analytics events and keeps the sending state. */
final class QueueFlusher {

    private QueueFlusher() {
    }

    /** Sends the queued events; the stand-in sends nothing. */
    static void flush(Context context) {
    }

    /** Clears the stored sending state; the stand-in stores none. */
    static void clearStoredState(Context context) {
    }

    /** Whether the server asked to stop queueing events; never, with no server. */
    static boolean isSuspended(Context context) {
        return false;
    }
}
