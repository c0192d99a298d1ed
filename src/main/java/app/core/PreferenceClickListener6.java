package app.core;

import android.preference.Preference;

/**
 * Delegates preference clicks to SettingsHandler; the returned flag tells whether the click was
 * handled.
 */
class PreferenceClickListener6 implements Preference.OnPreferenceClickListener {
    private final SettingsHandler owner;

    public PreferenceClickListener6(SettingsHandler settingsHandler) {
        this.owner = settingsHandler;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return SettingsHandler.access$7700(owner,preference);
    }
}
