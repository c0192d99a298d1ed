/*
 * Delivers a lifecycle listener by calling its onStart at once.
 */
package app.core;

class ViewStarter implements DownloadCallback {
    @Override
    public void deliver(LifecycleListener lifecycleListener) {
        lifecycleListener.onStart();
    }
}
