/*
 * Preference click listener that forwards each click to SettingsFragment.handlePreferenceClick. It
 * returns that method's result, which tells the framework whether the click was handled.
 */
package app.core;

import android.preference.Preference;

class SettingsPreferenceListener implements Preference.OnPreferenceClickListener {
    private final SettingsFragment settings;

    public SettingsPreferenceListener(final SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceClick(final Preference preference) {
        return settings.handlePreferenceClick(preference);
    }
}
