package app.core;

import android.preference.Preference;

/**
 * Opens the lock type chooser when the lock type entry is clicked.
 */
class LockTypeClickListener implements Preference.OnPreferenceClickListener {

    private final LockSettingsFragment fragment;

    public LockTypeClickListener(LockSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return fragment.onChangeLockTypeClick(preference);
    }
}
