/*
 * Holds one boolean set by the constructor and read through isEnabled.
 */
package app.core;

public class ToggleState {
    private boolean enabled;

    public ToggleState(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
