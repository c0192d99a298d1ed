package app.core;

import android.preference.Preference;

/**
 * Forwards clicks to the handler. Its boolean result tells the framework whether the click was
 * handled.
 */
class SettingsPreferenceListener2 implements Preference.OnPreferenceClickListener {
    private final SelectionHandler fragment;

    public SettingsPreferenceListener2(SelectionHandler fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return fragment.onPreferenceClick(preference);
    }
}
