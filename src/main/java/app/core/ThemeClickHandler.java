package app.core;

import android.preference.Preference;

/**
 * Opens the theme settings when their header is clicked.
 */
class ThemeClickHandler implements Preference.OnPreferenceClickListener {

    private final SettingsFragment4 fragment;

    public ThemeClickHandler(SettingsFragment4 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return fragment.onThemeClick(preference);
    }
}
