package app.core;

import android.preference.Preference;

/**
 * Opens the profile name dialog when its entry is clicked.
 */
class ProfileNameClickListener implements Preference.OnPreferenceClickListener {

    private final LockSettingsFragment fragment;

    public ProfileNameClickListener(LockSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return fragment.onProfileNameClick(preference);
    }
}
