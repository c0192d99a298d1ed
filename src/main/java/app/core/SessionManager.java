/*
 * Tracks the current session in static state. startSession takes a session ID from the clock in
 * seconds, reads the previous session's ID, last ping time and activity trail from preferences,
 * stores the new ID, and starts a one-second ping loop on AnalyticsHub's handler. Each foreground
 * tick counts up and pushes back a delayed sync that writes the ping time and trail to
 * preferences; every further 50 on the counter queues a ping event. destroySession clears the ID,
 * the campaign values and the trail.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class SessionManager {

    /**
     * Activity names for the current session in the order added, duplicates kept; written out by
     * syncTask and emptied by destroySession.
     */
    private static final ArrayList<String> activityTrail = new ArrayList<>();
    private static Runnable pingTimer;
    /**
     * Threshold already passed, raised by 50 each time a ping event fires.
     */
    private static int pingElapsed;
    private static int sessionId;
    private static ActionCounter pingEntity;
    private static int lastSessionLength;
    private static boolean firstSession;
    private static JSONArray lastActivityTrail = null;

    /**
     * Each foreground tick removes and reposts this task with a two-second delay, so it runs only
     * after about two seconds pass without a foreground tick.
     */
    private static final Runnable syncTask = new Runnable() {
        public void run() {
            //Sync the last ping time
            final int lastPingTime = (int) (System.currentTimeMillis() / 1000L);
            // The two writes sit in separate try blocks, so a failure saving the ping time still
            // lets the trail be saved.
            try {
                PrefsHelper.putInt(AnalyticsHub.getInstance((Context) null).getContext(),
                        "sexe", lastPingTime);
                CleverTapLog.verbose("Synced last ping time");
            } catch (Throwable t) {
                CleverTapLog.verbose("Failed to sync last ping time: " + t.getMessage());
            }

            try {

                // The trail is stored as one JSON array string, which startSession later parses
                // back.
                JSONArray ja = new JSONArray();
                for (String s : activityTrail) {
                    ja.put(s);
                }

                PrefsHelper.putString(AnalyticsHub.getInstance((Context) null).getContext(), "slat", ja.toString());
                CleverTapLog.verbose("Synced activity trail");
            } catch (Throwable t) {
                CleverTapLog.verbose("Failed to sync activity trail: " + t.getMessage());
            }
        }
    };

    static void addActivity(String activityName) {
        // Null, empty and whitespace-only names are ignored.
        if (activityName == null || activityName.trim().equals("")) {
            return;
        }
        activityTrail.add(activityName);
    }

    public static int getLastSessionLength() {
        return lastSessionLength;
    }

    static boolean isFirstSession() {
        return firstSession;
    }

    static void destroySession() {
        CleverTapLog.verbose("Session destroyed; Session ID is now 0");
        SessionCache.clear();
        sessionId = 0;
        LastVisitTracker.setCampaign(null);
        LastVisitTracker.setSource(null);
        LastVisitTracker.setMedium(null);
        activityTrail.clear();
    }

    static int getSessionId() {
        return sessionId;
    }

    @SuppressLint("CommitPrefEdits")
    static int startSession(Context context) {
        // Seconds since the epoch, cast to int; the same value is saved as lastSessionId below.
        sessionId = (int) (System.currentTimeMillis() / 1000L);
        CleverTapLog.verbose("Session created with ID: " + sessionId);
        SharedPreferences prefs = PrefsHelper.getPreferences(context);
        int lastSessionId = prefs.getInt("lastSessionId", 0);
        int lastPingTime = prefs.getInt("sexe", 0);
        // Derived only when a ping time was saved: a stored ID of 1000 and ping time 1600 gives
        // 600 seconds; otherwise the earlier value stays.
        if (lastPingTime > 0) {
            lastSessionLength = lastPingTime - lastSessionId;
        }
        CleverTapLog.verbose("Last session length: " + lastSessionLength + " seconds");
        // A stored ID of 0, the default, means no earlier session was recorded; this class only
        // ever sets the flag to true.
        if (lastSessionId == 0) {
            firstSession = true;
        }
        try {
            String lastSessionActivityTrail = prefs.getString("slat", "[]");
            lastActivityTrail = new JSONArray(lastSessionActivityTrail);
            CleverTapLog.verbose("Last activity trail: " + lastActivityTrail.toString());
        } catch (Throwable e) {
            CleverTapLog.verbose("Last activity trail not found");
        }
        // The new ID is written only after the old values are read, so they still describe the
        // previous session.
        PrefsHelper.persist(prefs.edit().putInt("lastSessionId", sessionId));
        schedulePing(context);
        return sessionId;
    }

    private static void schedulePing(final Context context) {

        // Reset so ping thresholds start again from 50 in the new session.
        pingElapsed = 0;

        // Removes a pending tick before posting again, so the same Runnable is not queued twice.
        if (pingTimer != null) {
            AnalyticsHub.getHandler().removeCallbacks(pingTimer);
        }
        pingEntity = new ActionCounter();

        // Built once and reused across sessions; it reads the static pingEntity, so a new session
        // only swaps the counter.
        if (pingTimer == null) {
            pingTimer = new Runnable() {
                @Override
                public void run() {

                    // no ping entity, stop pinging
                    if (pingEntity == null) {
                        return;
                    }

                    // if app is in foreground in this session, do a sync of prefs with device storage
                    if (AnalyticsHub.isAppForeground()) {
                        pingEntity.increment();

                        AnalyticsHub.getHandler().removeCallbacks(syncTask);
                        AnalyticsHub.getHandler().postDelayed(syncTask, 2000);
                    }

                    // Fire a ping event each time the ping entity reaches the next 50-step threshold
                    if (pingEntity.reachedThreshold(pingElapsed + 50)) {

                        pingElapsed += 50;

                        CleverTapLog.verbose("Ping timer has matured. Firing ping event. Elapsed=" + pingElapsed);
                        EventQueue.queueEvent(context, new JSONObject(), 2);
                    }

                    if (pingEntity != null) {
                        // Reposts itself every second even while the app is in the background,
                        // where ticks are not counted.
                        AnalyticsHub.getHandler().postDelayed(pingTimer, 1000);
                    }
                }
            };
        }

        AnalyticsHub.getHandler().postDelayed(pingTimer, 1000);
        CleverTapLog.verbose("New ping entity associated with this session");
    }

    public static JSONArray getLastActivityTrail() {
        JSONArray trail = lastActivityTrail;
        // Returns a new empty array when no trail was loaded, so callers never get null.
        return trail == null ? new JSONArray() : trail;
    }
}
