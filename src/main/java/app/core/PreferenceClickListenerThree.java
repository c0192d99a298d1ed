/*
 * Forwards a preference click to SettingsFragment.onResetPreference and returns its result, which
 * tells the preference framework whether the click was handled.
 */
package app.core;

import android.preference.Preference;

class PreferenceClickListenerThree implements Preference.OnPreferenceClickListener {
    private final SettingsFragment settingsFragment;

    public PreferenceClickListenerThree(final SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public boolean onPreferenceClick(final Preference preference) {
        return settingsFragment.onResetPreference(preference);
    }
}
