/*
 * Relays a preference click to the owner's onCreateVaultClick and returns its result as the
 * click-handled flag.
 */
package app.core;

import android.preference.Preference;

class PreferenceClickRelay implements Preference.OnPreferenceClickListener {

    private final VaultSettingsFragment owner;

    public PreferenceClickRelay(VaultSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return owner.onCreateVaultClick(preference);
    }
}
