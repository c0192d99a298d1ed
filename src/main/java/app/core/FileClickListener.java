package app.core;

import android.preference.Preference;

/**
 * Opens the file settings when their header is clicked.
 */
class FileClickListener implements Preference.OnPreferenceClickListener {

    private final SettingsHeadersFragment fragment;

    public FileClickListener(SettingsHeadersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return fragment.onFileClick(preference);
    }
}
