package app.core;

import android.preference.Preference;

/**
 * Starts picking a new profile picture when its entry is clicked.
 */
class ProfilePicClickListener implements Preference.OnPreferenceClickListener {

    private final LockSettingsFragment fragment;

    public ProfilePicClickListener(LockSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return fragment.onProfilePicClick(preference);
    }
}
