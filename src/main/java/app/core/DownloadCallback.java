package app.core;

/** Hands a lifecycle event to one listener. */
interface DownloadCallback {
    void deliver(LifecycleListener lifecycleListener);
}
