package app.core;

import android.preference.Preference;

/**
 * Sends clicks to handlePreferenceClick; its boolean says whether the click was handled.
 */
class PreferenceClickDelegate implements Preference.OnPreferenceClickListener {
    private final SettingsFragment settings;

    public PreferenceClickDelegate(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return settings.handlePreferenceClick(preference);
    }
}
