package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.io.File;

/**
 * The application: gives the app context to the rest of the code, keeps the activity in front,
 * owns the background job queues and starts the session watcher that re-locks the app.
 */
public class AndrognitoApplication extends Application {

    /** Id of the ongoing progress notification of file transfers. */
    public static final int PROGRESS_NOTIFICATION_ID = 1001;

    private static AndrognitoApplication instance;
    private static ImageCache thumbnailCache;
    private static ImageCache previewCache;
    private static ImageCache largeCache;

    private Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        thumbnailCache = new ImageCache(2);
        previewCache = new ImageCache(1);
        largeCache = new ImageCache(1);
        // Picks the fingerprint module the lock screens authenticate through.
        SyncFacade.init(this, null);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
        SessionWriter.getInstance().registerCallbacks(this);
        ScreenOffActionManager.getInstance().subscribe(this);
        FcmManager.init(this);
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static AndrognitoApplication getInstance() {
        return instance;
    }

    /** A new account is signed in: its profile (id, name, e-mail, premium state) goes to analytics. */
    public void updateAccount(AccountInfo account) {
        AnalyticsTracker.getInstance().reportUserProfile();
    }

    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }

    /** Queue of file encryption, decryption and delete jobs. */
    public static ImageCache getThumbnailCache() {
        return thumbnailCache;
    }

    /** Queue of cloud sync, purchase checks and migration. */
    public static ImageCache getPreviewCache() {
        return previewCache;
    }

    /** Queue of cloud uploads and downloads. */
    public static ImageCache getLargeCache() {
        return largeCache;
    }

    /** Whether a cloud sync job is queued or running. */
    public static boolean isOriginalTransfer() {
        return previewCache.isBusy();
    }

    /** Whether a cloud upload or download is queued or running. */
    public static boolean isTransferring() {
        return largeCache.isBusy();
    }

    /** Whether files can be written into the directory. */
    public static boolean canWrite(File directory, Context context) {
        return directory.isDirectory() && directory.canWrite();
    }

    /** The activity in front, or null when none is. */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void clearCurrentActivity() {
        currentActivity = null;
    }
}
