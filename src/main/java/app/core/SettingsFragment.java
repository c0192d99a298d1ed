package app.core;

import android.preference.PreferenceFragment;

/**
 * The "Others" settings screen shown by SettingsOthersActivity. It has no entries of its own.
 */
public class SettingsFragment extends PreferenceFragment {

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }
}
