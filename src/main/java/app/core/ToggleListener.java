/*
 * LifecycleListener sub-interface with a nested callback reporting enabled-state changes.
 */
package app.core;

public interface ToggleListener extends LifecycleListener
{
    interface StateListener
    {
        void onStateChanged(boolean enabled);
    }
}
