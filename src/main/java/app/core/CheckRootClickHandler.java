package app.core;

import android.preference.Preference;

/**
 * Starts the root check when the check-root entry is clicked.
 */
class CheckRootClickHandler implements Preference.OnPreferenceClickListener {

    private final FileSettingsFragment fragment;

    public CheckRootClickHandler(FileSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return fragment.onScanClick(preference);
    }
}
