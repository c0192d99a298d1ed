package app.core;

import android.preference.Preference;

/**
 * Opens the cloud sync settings when their header is clicked.
 */
class CloudSyncClickListener implements Preference.OnPreferenceClickListener {

    private final SettingsHeadersFragment fragment;

    public CloudSyncClickListener(SettingsHeadersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return fragment.onCloudSyncClick(preference);
    }
}
