package app.core;

import android.preference.Preference;

/**
 * Forwards preference clicks to the host settings fragment.
 */
class VaultClickListener implements Preference.OnPreferenceClickListener {

    private final SettingsFragment4 host;

    /**
     * Initializes with the host fragment that handles the click.
     */
    public VaultClickListener(SettingsFragment4 host) {
        this.host = host;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Returns the host's answer unchanged; true tells Android that the click was handled.
        return host.onVaultClick(preference);
    }
}
