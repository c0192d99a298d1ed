package app.core;

import android.preference.Preference;

/**
 * Turns root mode on (after a root check) or off when its entry is clicked.
 */
class RootModeClickHandler implements Preference.OnPreferenceClickListener {

    private final FileSettingsFragment fragment;

    public RootModeClickHandler(FileSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return fragment.onRootModeClick(preference);
    }
}
