package app.core;

import android.preference.Preference;

/**
 * Opens the theme settings when their header is clicked.
 */
class ThemeClickHandler implements Preference.OnPreferenceClickListener {

    private final SettingsHeadersFragment fragment;

    public ThemeClickHandler(SettingsHeadersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return fragment.onThemeClick(preference);
    }
}
