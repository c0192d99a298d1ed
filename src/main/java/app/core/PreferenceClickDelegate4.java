package app.core;

import android.preference.Preference;

/**
 * Forwards the click to the create-vault handler; its returned flag tells the framework whether
 * the click was handled.
 */
class PreferenceClickDelegate4 implements Preference.OnPreferenceClickListener {
    private final VaultSettingsFragment fragment;

    public PreferenceClickDelegate4(VaultSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return fragment.onCreateVaultClick(preference);
    }
}
