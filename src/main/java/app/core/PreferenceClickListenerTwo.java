/*
 * Routes a preference click to onResetPreference, the same handler PreferenceClickListenerThree
 * uses, and passes its boolean back as the handled flag.
 */
package app.core;

import android.preference.Preference;

class PreferenceClickListenerTwo implements Preference.OnPreferenceClickListener {
    private final SettingsFragment settingsFragment;

    public PreferenceClickListenerTwo(final SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference resetPreference) {
        return settingsFragment.onResetPreference(resetPreference);
    }
}
