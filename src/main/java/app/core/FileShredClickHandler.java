package app.core;

import android.preference.Preference;

/**
 * Asks before turning file shredding on, or turns it off, when its entry is clicked.
 */
class FileShredClickHandler implements Preference.OnPreferenceClickListener {

    private final FileSettingsFragment fragment;

    public FileShredClickHandler(FileSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return fragment.onFileShredClick(preference);
    }
}
