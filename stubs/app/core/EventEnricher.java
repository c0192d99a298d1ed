// Stand-in for the CleverTap SDK's local event store, which adds user and event-count fields to
// queued events: the analytics stand-in keeps no such data, so events are left as they are.
package app.core;

import android.content.Context;

import org.json.JSONObject;

/** Adds locally kept fields to analytics events before they are queued. */
final class EventEnricher {

    private EventEnricher() {
    }

    /** Adds the local fields to an event; the stand-in has none to add. */
    static void enrich(Context context, JSONObject event) {
    }

    /** Records an event of the given type locally; the stand-in records nothing. */
    static void enrichForType(Context context, JSONObject event, int type) {
    }
}
