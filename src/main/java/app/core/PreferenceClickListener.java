/*
 * Preference click listener that calls the settings fragment's handlePreferenceClick and returns
 * its boolean, which tells the framework whether the click was consumed.
 */
package app.core;

import android.preference.Preference;

class PreferenceClickListener implements Preference.OnPreferenceClickListener {
    private final SettingsFragment settings;

    public PreferenceClickListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return settings.handlePreferenceClick(preference);
    }
}
