/*
 * Preference click listener that defers to VaultSettingsFragment.onVaultPinClick and returns its
 * result as the handled flag for the click.
 */
package app.core;

import android.preference.Preference;

class VaultPinClickListener implements Preference.OnPreferenceClickListener {

    private final VaultSettingsFragment owner;

    public VaultPinClickListener(VaultSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return owner.onVaultPinClick(preference);
    }
}
