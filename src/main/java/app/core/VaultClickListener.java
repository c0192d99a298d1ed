package app.core;

import android.preference.Preference;

/**
 * Forwards preference clicks to the host settings fragment.
 */
class VaultClickListener implements Preference.OnPreferenceClickListener {

    private final SettingsHeadersFragment host;

    /**
     * Initializes with the host fragment that handles the click.
     */
    public VaultClickListener(SettingsHeadersFragment host) {
        this.host = host;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Returns the host's answer unchanged; true tells Android that the click was handled.
        return host.onVaultClick(preference);
    }
}
