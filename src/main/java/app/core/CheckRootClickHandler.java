package app.core;

import android.preference.Preference;

/**
 * Starts the root check when the check-root entry is clicked.
 */
class CheckRootClickHandler implements Preference.OnPreferenceClickListener {

    private final SettingsFragment3 fragment;

    public CheckRootClickHandler(SettingsFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return fragment.onScanClick(preference);
    }
}
