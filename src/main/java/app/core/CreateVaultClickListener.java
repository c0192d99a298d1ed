/*
 * Forwards preference clicks to the fragment's onCreateVaultClick.
 */
package app.core;

import android.preference.Preference;

class CreateVaultClickListener implements Preference.OnPreferenceClickListener {
    private final VaultSettingsFragment fragment;

    public CreateVaultClickListener(VaultSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The fragment's boolean tells the framework whether the click counts as handled.
        return fragment.onCreateVaultClick(preference);
    }
}
