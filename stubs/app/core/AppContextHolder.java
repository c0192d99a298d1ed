// Stand-in for the marketing SDK's context holder, which its start-up provider fills before the
// Application runs: it keeps the application context and takes the package name as the
// application id; no SDK settings are read from the manifest.
package app.core;

import android.content.Context;

/** Holds the context the marketing SDK works in. */
public final class AppContextHolder {

    private static Context applicationContext;

    private AppContextHolder() {
    }

    /** Told once the context is held. */
    public interface InitCallback {
        void onInitialized();
    }

    public static synchronized boolean isInitialized() {
        return applicationContext != null;
    }

    /** Keeps the context's application context, then tells the callback. */
    public static void initialize(Context context, InitCallback callback) {
        synchronized (AppContextHolder.class) {
            applicationContext = context.getApplicationContext();
        }
        if (callback != null) {
            callback.onInitialized();
        }
    }

    public static synchronized Context getApplicationContext() {
        return applicationContext;
    }

    /** The same context as {@link #getApplicationContext()}. */
    public static synchronized Context getContext() {
        return applicationContext;
    }

    public static synchronized String getApplicationId() {
        return applicationContext == null ? null : applicationContext.getPackageName();
    }
}
