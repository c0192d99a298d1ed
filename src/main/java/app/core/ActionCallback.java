/*
 * Single no-argument callback; onTrigger is invoked to signal an event.
 */
package app.core;

public interface ActionCallback {
    void onTrigger();
}
