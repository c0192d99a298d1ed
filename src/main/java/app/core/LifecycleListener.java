/*
 * Callbacks an implementer receives on start, stop and destroy.
 */
package app.core;

public interface LifecycleListener {

    void onStart();

    void onStop();

    void onDestroy();
}
