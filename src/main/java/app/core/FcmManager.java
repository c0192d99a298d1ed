/*
 * Fetches an FCM token on a background task, stores it in shared preferences and pushes it through
 * DeviceTokenPusher as a register request. init must run first: it saves the context that
 * preferences access and pushes rely on, then starts the refresh. The static tokenSent flag,
 * guarded by lock, lets pushToken skip repeat pushes unless its caller ignores the flag. Errors
 * inside the background task and pushToken are logged rather than thrown.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.iid.FirebaseInstanceId;

public class FcmManager {
    /**
     * Null until init runs; while null, getPreferences returns null, so nothing is cached or read.
     */
    private static Context appContext;

    private static final Object lock = new Object();

    /*
    Whether the device token has already been pushed.
     */
    private static boolean tokenSent = false;

    static void init(final Context context) {
        appContext = context;
        doFcmRefresh();
    }

    private static void doFcmRefresh() {

        AnalyticsHub.runInBackground("FcmManager#doFCMRefresh", new Runnable() {
            @Override
            public void run() {
                try {
                    // if Play Services isn't available, bail out
                    if (!isPlayServicesAvailable()) {
                        CleverTapLog.debug("FcmManager: Play Services unavailable, unable to request FCM token");
                        return;
                    }

                    // Null when the Firebase call threw or returned null; the failure case was
                    // already logged.
                    String token = requestFcmToken();

                    // token may be null
                    if (null == token) {
                        return;
                    }

                    // cache the token unless it is already cached
                    cacheToken(token);

                    // push the token
                    pushToken(token, true, true);

                } catch (Throwable t) {
                    // log the failure instead of crashing the host application
                    CleverTapLog.error("FcmManager: FCM Token error", t);
                }
            }
        });
    }

    private static boolean isPlayServicesAvailable() {
        return DeviceInfo2.isGmsAvailable();
    }

    private static String requestFcmToken() {

        CleverTapLog.verbose("FcmManager: Requesting a FCM token");

        String token = null;
        try {
            token = FirebaseInstanceId.ˋ().ˏ();
        } catch (Throwable t) {
            CleverTapLog.debug("FcmManager: Error requesting FCM token", t);
        }

        return token;
    }

    private static SharedPreferences getPreferences() {
        SharedPreferences preferences = null;
        try {
            if (appContext != null) {
                preferences = PrefsHelper.getPreferences(appContext);
            }
        } catch (Throwable t) {
            //no-op
        }
        return preferences;
    }

    private static String getCachedToken() {
        String token = null;
        SharedPreferences prefs = getPreferences();
        if (prefs != null) {
            token = prefs.getString("fcm_token", null);
        }
        return token;
    }

    @SuppressLint("CommitPrefEdits")
    private static void cacheToken(String token) {

        try {
            if (token == null) {
                return;
            }

            // An unchanged token is not written again.
            if (isTokenCached(token)) {
                return;
            }


            // save on shared prefs
            final SharedPreferences prefs = getPreferences();
            if (prefs == null) {
                return;
            }

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("fcm_token", token);
            // Commit or apply happens in PrefsHelper.persist, which is why the lint check for an
            // uncommitted editor is suppressed.
            PrefsHelper.persist(editor);
        } catch (Throwable t) {
            CleverTapLog.error("FcmManager: Unable to cache FCM Token", t);
        }
    }

    private static boolean isTokenCached(final String token) {
        if (token == null) return false;
        final String cachedToken = getCachedToken();
        // Null or different stored values both give false, e.g. stored "a" with token "b" gives
        // false.
        return cachedToken != null && cachedToken.equals(token);
    }

    /**
     * Locks both the class and lock, so pushes run one at a time. When ignoreTokenSentFlag is
     * false, any push after a completed one is skipped; doFcmRefresh passes true, so each refresh
     * pushes again. A null token falls back to the cached one.
     */
    static synchronized void pushToken(String token, final boolean register, boolean ignoreTokenSentFlag) {
        synchronized (lock) {
            if (tokenSent && !ignoreTokenSentFlag) {
                CleverTapLog.verbose("FcmManager: skipping device token push - already sent.");
                return;
            }
            try {
                if (token == null) {
                    token = getCachedToken();
                }
                if (token == null) return;

                DeviceTokenPusher.pushDeviceToken(appContext, token, register, PushProvider.FCM);
                // Set whenever pushDeviceToken returns without throwing, even if it queued
                // nothing; nothing here resets it.
                tokenSent = true;

            } catch (Throwable t) {
                CleverTapLog.error("FcmManager: pushing device token failed", t);
            }
        }
    }
}
