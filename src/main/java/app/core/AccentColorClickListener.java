package app.core;

import android.preference.Preference;

/**
 * Remembers the accent colour in use when its picker is clicked, so a later pick can tell whether it changed.
 */
class AccentColorClickListener implements Preference.OnPreferenceClickListener {

    private final ThemeSettingsFragment fragment;

    public AccentColorClickListener(ThemeSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return fragment.cacheAccentColor(preference);
    }
}
