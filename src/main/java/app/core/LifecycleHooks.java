/*
 * Declares four callbacks named after the start, stop, resume and pause stages.
 */
package app.core;

public interface LifecycleHooks {
    void onStart();
    void onStop();
    void onResume();
    void onPause();
}
