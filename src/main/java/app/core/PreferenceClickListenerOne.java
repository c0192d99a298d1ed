package app.core;

import android.preference.Preference;

/**
 * Forwards clicks to handlePreferenceClick. A true result tells the preference framework that the click
 * was handled.
 */
class PreferenceClickListenerOne implements Preference.OnPreferenceClickListener {
    private final SettingsFragment settingsFragment;

    public PreferenceClickListenerOne(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference openPreference) {
        return settingsFragment.handlePreferenceClick(openPreference);
    }
}
