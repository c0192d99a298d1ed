package app.core;

import android.preference.Preference;

/**
 * Opens the upgrade screen when the account type entry of a free account is clicked.
 */
class UpgradeClickListener implements Preference.OnPreferenceClickListener {

    private final LockSettingsFragment fragment;

    public UpgradeClickListener(LockSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return fragment.onUpgradeClick(preference);
    }
}
