package app.core;

import android.preference.Preference;

/**
 * Remembers the primary colour in use when its picker is clicked, so a later pick can tell whether it changed.
 */
class PrimaryColorClickListener implements Preference.OnPreferenceClickListener {

    private final ThemeSettingsFragment fragment;

    public PrimaryColorClickListener(ThemeSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return fragment.cachePrimaryColor(preference);
    }
}
