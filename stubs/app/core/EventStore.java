// Stand-in for the CleverTap SDK's local data store of recorded events: the analytics stand-in
// records no events, so no event has details.
package app.core;

import android.content.Context;

/** The analytics client's record of events raised on this device. */
final class EventStore {

    private EventStore() {
    }

    /** Count and times of the named event; null, as no event is recorded. */
    static EventDetail getEventDetail(Context context, String eventName) {
        return null;
    }
}
