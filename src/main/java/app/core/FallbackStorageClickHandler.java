package app.core;

import android.preference.Preference;

/**
 * Opens the storage folder when the storage location entry is clicked.
 */
class FallbackStorageClickHandler implements Preference.OnPreferenceClickListener {

    private final FileSettingsFragment fragment;

    public FallbackStorageClickHandler(FileSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return fragment.onFolderClick(preference);
    }
}
