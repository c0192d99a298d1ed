// Stand-in for the per-listener callback of Glide's bundled lifecycle (LifecycleListener), named by ViewStarter.
package app.core;

/** Hands a lifecycle event to one listener. */
interface DownloadCallback {
    void deliver(LifecycleListener lifecycleListener);
}
