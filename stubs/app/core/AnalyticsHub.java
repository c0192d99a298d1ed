// Stand-in for the CleverTap analytics client bundled as app.core.AnalyticsHub: there is no
// analytics server, so profiles, screens, events and device ids are dropped; the bundled
// analytics code gets its context, a main-thread handler and a background thread for its tasks.
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.clevertap.android.sdk.exceptions.CleverTapMetaDataNotFoundException;
import com.clevertap.android.sdk.exceptions.CleverTapPermissionsNotSatisfied;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The analytics client: a profile sender and an event logger, both sending nothing. */
public class AnalyticsHub {

    /** Account id set in code; none in this build, so meta-data is read instead. */
    public static String accountId;
    /** Account token set in code; none in this build. */
    public static String accountToken;

    private static AnalyticsHub instance;
    private static Handler handler;
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();

    /** Sends the user's profile. */
    public final ProfileSender sender = new ProfileSender();
    /** Logs screens and events. */
    public final EventLogger eventLogger = new EventLogger();

    private Context context;

    private AnalyticsHub() {
    }

    /**
     * The client of the app; the first non-null context given is kept. The stand-in never lacks
     * meta-data or permissions.
     */
    public static synchronized AnalyticsHub getInstance(Context context)
            throws CleverTapMetaDataNotFoundException, CleverTapPermissionsNotSatisfied {
        if (instance == null) {
            instance = new AnalyticsHub();
        }
        if (instance.context == null && context != null) {
            instance.context = context.getApplicationContext() != null
                    ? context.getApplicationContext() : context;
        }
        return instance;
    }

    /** The context given to {@link #getInstance(Context)}, or null before one was given. */
    public Context getContext() {
        return context;
    }

    /** Handler of the main thread, for the analytics timers. */
    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /** Whether an app screen is in front; the stand-in tracks no screens, so never. */
    public static boolean isAppForeground() {
        return false;
    }

    /** Runs an analytics task on the background thread; the name is for logs only. */
    public static void runTask(String name, Runnable task) {
        BACKGROUND.execute(task);
    }

    /** Same as {@link #runTask(String, Runnable)}. */
    public static void execute(String name, Runnable task) {
        runTask(name, task);
    }

    /** Same as {@link #runTask(String, Runnable)}. */
    public static void runInBackground(String name, Runnable task) {
        runTask(name, task);
    }

    /** Announces a new device id to the server; dropped by the stand-in. */
    public static void sendDeviceId(String deviceId) {
    }

    /** Profile updates; dropped by the stand-in. */
    public static class ProfileSender {
        public void send(Map<String, Object> profile) {
        }
    }

    /** Screen and event log; dropped by the stand-in. */
    public static class EventLogger {
        public void setScreenName(String screenName) {
        }

        public void logEvent(String event, Map<String, Object> properties) {
        }
    }
}
