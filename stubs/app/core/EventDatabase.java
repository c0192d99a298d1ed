// Stand-in for the CleverTap SDK's database of queued events: the analytics stand-in sends
// nothing, so no event is stored and no batch is ever pending.
package app.core;

import android.content.Context;

import org.json.JSONObject;

/** The tables of queued analytics events. */
final class EventDatabase {

    /** The tables: events, and profile updates. */
    enum TableName {
        EVENTS("events"),
        PROFILE_EVENTS("profileEvents");

        private final String name;

        TableName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    EventDatabase(Context context) {
    }

    /** Sets up a table; the stand-in has none to set up. */
    void addTable(TableName table) {
    }

    /** Stores an event; returns the number of rows now in the table, 0 as nothing is stored. */
    int insert(JSONObject event, TableName table) {
        return 0;
    }

    /**
     * The next batch of at most limit events, as {lastId: [events]}; null as nothing is
     * pending.
     */
    JSONObject getPending(TableName table, int limit) {
        return null;
    }

    /** Deletes the events up to and including lastId; nothing is stored to delete. */
    void deleteEvents(String lastId, TableName table) {
    }

    /** Deletes every event of the table; nothing is stored to delete. */
    void clearTable(TableName table) {
    }
}
