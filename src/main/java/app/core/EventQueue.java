/*
 * Stores outgoing analytics events in a local database with two tables and hands them out again in
 * batches. queueEvent first makes sure a session exists, then through ApiCredentials.execute
 * reaches doQueueEvent. doQueueEvent tags the event with account, session, profile group, type and
 * timing keys, writes it to EVENTS or PROFILE_EVENTS, and debounces a flush on the main handler.
 * getPendingEvents returns one batch at a time, and passing the previous batch back deletes it
 * before the next one is read. Database access goes through the shared, lazily created database
 * while holding the static lock monitor.
 */
package app.core;

import android.content.Context;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class EventQueue {
    /**
     * Created on first use by getDatabase and then kept; every caller shown reaches it while
     * holding lock.
     */
    private static EventDatabase database;

    /**
     * Monitor for the database reads, writes and clears in this class, so batch loading, deletion
     * and insertion never interleave.
     */
    private static final Boolean lock = true;
    /**
     * Built once and reused so that removeCallbacks in scheduleFlush can find and cancel the copy
     * posted earlier.
     */
    private static Runnable flushRunnable = null;

    /**
     * One batch read from a single table: lastId is the key returned with the rows, and items
     * holds the rows themselves.
     */
    static final class PendingEvents {
        private String lastId;
        private JSONArray items;
        private EventDatabase.TableName tableName;

        JSONArray getItems() {
            return items;
        }

        /**
         * Empty when no key was read, the array is missing or it holds no rows, for example after
         * a JSONException in fillPendingEvents.
         */
        Boolean isEmpty() {
            return (lastId == null || items == null || items.length() <= 0);
        }

        @Override
        public String toString() {
            if (isEmpty())
                return "tableName: " + tableName + " | numItems: 0";
            return "tableName: " + tableName + " | lastId: " + lastId + " | numItems: " + items.length() + " | items: " + items.toString();

        }

        /**
         * Points the batch at another table and drops the key and rows, so fillPendingEvents
         * starts fresh.
         */
        private void reset(EventDatabase.TableName tableName) {
            this.tableName = tableName;
            this.items = null;
            this.lastId = null;
        }
    }

    /**
     * The lazy creation is not synchronized itself and relies on callers holding lock; both tables
     * are registered before first use.
     */
    private static EventDatabase getDatabase(final Context context) {
        if (database == null) {
            database = new EventDatabase(context);
            database.addTable(EventDatabase.TableName.EVENTS);
            database.addTable(EventDatabase.TableName.PROFILE_EVENTS);
        }

        return database;
    }

    /**
     * A session id of 0 means no session has started yet, so one is started before the event is
     * tagged with its id.
     */
    private static void ensureInitialized(final Context context) {
        if (SessionManager.getSessionId() == 0) {
            SessionManager.startSession(context);
        }
    }

    /**
     * The session check runs on the calling thread; tagging and storing happen in the runnable
     * handed to ApiCredentials.execute.
     */
    static void queueEvent(final Context context, final JSONObject event, final int type) {
        ensureInitialized(context);

        ApiCredentials.execute("queueEvent", new Runnable() {
            @Override
            public void run() {
                queueEventNow(context, event, type);
            }
        });
    }


    /**
     * Pass null for the first batch, or the batch just handled to have it deleted and get the next
     * one from the same table; the result is null when nothing is pending.
     */
    static PendingEvents getPendingEvents(final Context context,
                                         final int maxBatchSize,
                                         final PendingEvents previousPendingEvents) {
        return loadPendingEvents(context, maxBatchSize, previousPendingEvents);
    }

    /**
     * Reads only the first key of the object, so {"42": [a, b]} gives lastId 42 and two items. A
     * null object leaves the batch as it was, and a value that is not an array clears both fields.
     */
    private static PendingEvents fillPendingEvents(final JSONObject events, final PendingEvents pendingEvents) {
        if (events == null) return pendingEvents;
        Iterator<String> iterator = events.keys();
        if (iterator.hasNext()) {
            pendingEvents.lastId = iterator.next();
            try {
                pendingEvents.items = events.getJSONArray(pendingEvents.lastId);
            } catch (JSONException jse) {
                pendingEvents.lastId = null;
                pendingEvents.items = null;
            }
        }
        return pendingEvents;
    }


    private static PendingEvents loadPendingEvents(final Context context,
                                                   final int batchSize,
                                                   final PendingEvents previousPendingEvents) {

        PendingEvents updatedPendingEvents = null;

        // After a previous batch from PROFILE_EVENTS, reading stays on that table and does not go
        // back to EVENTS, so an empty result there ends with null.
        synchronized (lock) {
            //get the database
            final EventDatabase db = getDatabase(context);

            //determine the table name from which to load pending events
            EventDatabase.TableName tableName = previousPendingEvents != null ? previousPendingEvents.tableName : EventDatabase.TableName.EVENTS;

            //is this a retry? then delete previously loaded events from previous attempt
            if (previousPendingEvents != null) {
                db.deleteEvents(previousPendingEvents.lastId, previousPendingEvents.tableName);
            }

            //load events from the table
            PendingEvents pendingEvents = new PendingEvents();
            pendingEvents.tableName = tableName;
            pendingEvents = fillPendingEvents(db.getPending(tableName, batchSize), pendingEvents);

            //if EVENTS is empty, try loading PROFILE_EVENTS
            if (pendingEvents.isEmpty() && tableName.equals(EventDatabase.TableName.EVENTS)) {
                // Only a run that started on EVENTS falls through to PROFILE_EVENTS, so profile
                // rows are handed out once ordinary events are drained.
                pendingEvents.reset(EventDatabase.TableName.PROFILE_EVENTS);
                pendingEvents = fillPendingEvents(db.getPending(EventDatabase.TableName.PROFILE_EVENTS, batchSize), pendingEvents);
            }

            // Callers get null rather than an empty batch.
            updatedPendingEvents = (pendingEvents.isEmpty() ? null : pendingEvents);
        }

        return updatedPendingEvents;
    }

    /**
     * Empties both tables and the flusher's stored state under one hold of lock, so no insert can
     * land between those steps.
     */
    static void clearDatabase(final Context context) {
        synchronized (lock) {
            //create db handler
            final EventDatabase db = getDatabase(context);

            //then clear the tables
            db.clearTable(EventDatabase.TableName.EVENTS);
            db.clearTable(EventDatabase.TableName.PROFILE_EVENTS);

            //then clear all stored state
            QueueFlusher.clearStoredState(context);
        }
    }

    static void queueEventNow(Context context, JSONObject event, int type) {

        // While the flusher reports suspended, events are dropped rather than stored for later.
        if (QueueFlusher.isSuspended(context)) return;

        doQueueEvent(context, event, type);
    }


    /**
     * Type codes map to names: 1 is page, 2 is ping (which also gets memory class and network
     * type), 3 is profile, 5 is data, and any other value is event. Any failure while tagging or
     * storing is logged, and the event is lost.
     */
    private static void doQueueEvent(final Context context, final JSONObject event, final int type) {

        synchronized (lock) {
            try {
                //determine profile group - should be set >= 1
                final int pg = (ApiCredentials.profileGroup != 0) ? ApiCredentials.profileGroup : 1;

                //determine type
                String t = "event";
                if (type == 1) {
                    t = "page";
                } else if (type == 2) {
                    t = "ping";
                    addNetworkInfo(event, context);
                } else if (type == 3) {
                    t = "profile";
                } else if (type == 5) {
                    t = "data";
                }

                //account_id
                String acctId = ApiCredentials.getAccountId();
                if (acctId != null)
                    event.put("n", acctId);

                //add session_id, pg and type
                event.put("s", SessionManager.getSessionId());
                // pg is profileGroup, or 1 when that is 0; for example 0 gives 1 and 3 stays 3.
                event.put("pg", pg);
                // type has to be set before addAppLaunchInfo runs, because that helper reads it
                // back to recognise App Launched events.
                event.put("type", t);

                //add epoch timestamp in seconds
                event.put("ep", System.currentTimeMillis() / 1000);

                //add first time
                event.put("f", SessionManager.isFirstSession());

                //add last session length
                event.put("lsl", SessionManager.getLastSessionLength());

                //adds lsat and pai to "App Launched" events
                addAppLaunchInfo(context, event);

                // adds wzrk_error key if an error is pending
                ErrorInfo error = ApiCredentials.getLastError();
                // Only a pending error adds wzrk_error, as an object holding its code under c and
                // its details under d.
                if (error != null) {
                    event.put("wzrk_error", errorToJson(error));
                }

                //enrich event
                EventEnricher.enrich(context, event);

                //insert into database
                insertEvent(context, event, type);

                //do any event type specific processing
                addEventExtras(context, event, type);

                //schedule a flush on the main queue
                scheduleFlush(context);

            } catch (Throwable t) {
                // Throwable is caught so no failure escapes the queuing path; leaving the
                // synchronized block still releases lock.
                CleverTapLog.error("FATAL: Queuing events failed!", t);
            }
        }
    }



    private static void insertEvent(final Context context, final JSONObject event, final int type) {

        synchronized (lock) {
            final EventDatabase db = getDatabase(context);

            // Type 3 goes to PROFILE_EVENTS and every other type goes to EVENTS.
            EventDatabase.TableName tableName = type == 3 ? EventDatabase.TableName.PROFILE_EVENTS : EventDatabase.TableName.EVENTS;

            // Only a positive insert result is logged; a failed insert is not reported here.
            if (db.insert(event, tableName) > 0) {
                CleverTapLog.verbose("Queued event to DB table " + tableName + ": " + event.toString());
            }

        }
    }

    private static void addEventExtras(final Context context, final JSONObject event, final int type) {
        // Only type 4 gets this extra enrichment, and it runs after the event was inserted.
        if (type == 4) {
            EventEnricher.enrichForType(context, event, type);
        }
    }

    /**
     * Debounces flushing: each queued event cancels the pending flush and posts a new one 1000 ms
     * out, so events 300 ms apart flush once, 1000 ms after the last. The runnable keeps the
     * context from the first call.
     */
    private static void scheduleFlush(final Context context) {
        // posts a delayed flush on the main handler, replacing any pending one
        if (flushRunnable == null) {
            flushRunnable = new Runnable() {
                @Override
                public void run() {
                    QueueFlusher.flush(context);
                }
            };
        }
        ApiCredentials.getMainHandler().removeCallbacks(flushRunnable);
        ApiCredentials.getMainHandler().postDelayed(flushRunnable, 1000);
        CleverTapLog.verbose("Scheduling delayed queue flush on main event loop");
    }

    /**
     * If a put fails, the partly filled object is still returned, so the error entry is still
     * attached.
     */
    private static JSONObject errorToJson(ErrorInfo error) {
        JSONObject errorObject = new JSONObject();
        try {
            errorObject.put("c", error.getCode());
            errorObject.put("d", error.getDetails());
        } catch (JSONException e) {
            // no-op
        }
        return errorObject;
    }

    /**
     * Each key is guarded on its own, so a failure reading the memory class still lets the network
     * type be added.
     */
    private static void addNetworkInfo(final JSONObject event, final Context context) {
        try {
            event.put("mc", DeviceInfo.getMemoryClass());
        } catch (Throwable t) {
            // no-op
        }

        try {
            event.put("nt", DeviceInfo.getNetworkType(context));
        } catch (Throwable t) {
            // no-op
        }
    }


    /**
     * The check needs type event as well as the name; an event without evtName makes getString
     * throw, and the event is left unchanged.
     */
    private static void addAppLaunchInfo(final Context context, final JSONObject event) {
        try {
            if ("event".equals(event.getString("type")) && "App Launched".equals(event.getString("evtName"))) {
                JSONArray previousSessionActivityTrail = SessionManager.getLastActivityTrail();
                event.put("lsat", previousSessionActivityTrail);
                event.put("pai", context.getPackageName());
            }
        } catch (Throwable t) {
            // no-op
        }
    }

}
