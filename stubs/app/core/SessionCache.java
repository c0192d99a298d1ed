// Stand-in for the CleverTap SDK's per-session data of its local data store: the analytics
// stand-in records nothing during a session, so there is nothing to clear.
package app.core;

/** Data the analytics client keeps for the current session only. */
final class SessionCache {

    private SessionCache() {
    }

    /** Drops the session's data when the session ends; the stand-in keeps none. */
    static void clear() {
    }
}
