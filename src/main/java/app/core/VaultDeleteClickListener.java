/*
 * Preference click listener that delegates to VaultSettingsFragment.access$4400 with its owning
 * fragment and the clicked preference, returning that call's result as the handled flag.
 */
package app.core;

import android.preference.Preference;

class VaultDeleteClickListener implements Preference.OnPreferenceClickListener {

    private final VaultSettingsFragment owner;
    public VaultDeleteClickListener(VaultSettingsFragment settingsFragment) {
        this.owner = settingsFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return VaultSettingsFragment.access$4400(owner, preference);
    }
}
