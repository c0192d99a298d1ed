/*
 * Static entry points that hold no state and delegate every call to the single
 * FingerprintManager.INSTANCE; init hands that manager the app context and a listener for log
 * messages and errors.
 */
package app.core;

import android.content.Context;

/**
 * Static front over FingerprintManager.INSTANCE. The method names do not match what they query;
 * each comment says what the call does.
 */
public class SyncFacade {

    public interface MessageListener {
        void log(String message);

        void log(Throwable error, String message);
    }

    public static void init(Context appContext, MessageListener listener) {
        FingerprintManager.INSTANCE.init(appContext, listener);
    }

    /**
     * Returns whether fingerprint hardware is present.
     */
    public static boolean isReady() {
        return FingerprintManager.INSTANCE.hasHardware();
    }

    /**
     * Returns whether the manager has fingerprints.
     */
    public static boolean isRunning() {
        return FingerprintManager.INSTANCE.hasFingerprints();
    }

    /**
     * Uses DefaultFilters.getDefault(), so this is the same as calling enqueueWithFilter with that
     * filter.
     */
    public static void enqueue(AuthResultCallback2 task) {
        enqueueWithFilter(task, DefaultFilters.getDefault());
    }

    public static void enqueueWithFilter(AuthResultCallback2 task, Filter2 filter) {
        FingerprintManager.INSTANCE.authenticate(task, filter);
    }

    /**
     * Cancels the current fingerprint authentication.
     */
    public static void shutdown() {
        FingerprintManager.INSTANCE.cancelAuthentication();
    }

    public interface Filter2 {
        boolean accept(FileEntry currentJob, int id);
    }
}
