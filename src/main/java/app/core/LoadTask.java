/*
 * Runs on a pool thread to prepare AdManager for its gates, then reports back on the main thread.
 * It stores the shared ad settings, sets paused from the stored premium value, sets loaded last
 * and posts the callback to the main looper.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

class LoadTask extends BackgroundTask {
    final AdManager adManager;
    final AdManager.LoadCallback callback;

    LoadTask(final AdManager adManager, final TaskPriority taskPriority, final AdManager.LoadCallback callback) {
        super(taskPriority);
        this.adManager = adManager;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Assigned before loaded, since the gates read adSlot only after seeing loaded set.
        adManager.adSlot = InterstitialAdSettings.getInstance();
        final String name = PremiumStore.getInstance().getName();
        boolean paused = false;
        if (name != null) {
            // Boolean.parseBoolean yields true only for "true" in any letter case; any other
            // value, like a null name, leaves ads unpaused.
            paused = Boolean.parseBoolean(name);
        }
        adManager.paused = paused;
        adManager.loaded = true;
        new Handler(Looper.getMainLooper()).post(new MainThreadRunnable(callback));
    }

    /**
     * Tolerates a null callback, so load may be called without one.
     */
    static void notifyCallback(final AdManager.LoadCallback onComplete) {
        if (onComplete != null) {
            onComplete.onComplete();
        }
    }
}
