package app.core;

import android.preference.Preference;

/**
 * Forwards preference clicks to the handler's lockdown-time callback. Its result tells the
 * framework whether the click was handled.
 */
class PreferenceClickForwarder2 implements Preference.OnPreferenceClickListener {

    private final SelectionHandler handler;

    public PreferenceClickForwarder2(SelectionHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return handler.onLockdownTimeClicked(preference);
    }
}
