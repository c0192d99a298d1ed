package app.core;

import android.preference.Preference;

/**
 * Delegates preference clicks to LockSettingsFragment; the returned flag tells whether the click was
 * handled.
 */
class DevicesClickListener implements Preference.OnPreferenceClickListener {
    private final LockSettingsFragment owner;

    public DevicesClickListener(LockSettingsFragment settingsHandler) {
        this.owner = settingsHandler;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return LockSettingsFragment.access$7700(owner,preference);
    }
}
