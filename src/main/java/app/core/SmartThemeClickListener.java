package app.core;

import android.preference.Preference;

/**
 * Stores and applies the smart theme switch when it is clicked; the switch is fixed at
 * construction.
 */
class SmartThemeClickListener implements Preference.OnPreferenceClickListener {

    private final ThemeSettingsFragment fragment;
    private final PreferenceKey smartTheme;

    public SmartThemeClickListener(ThemeSettingsFragment fragment, PreferenceKey smartTheme) {
        this.fragment = fragment;
        this.smartTheme = smartTheme;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return fragment.onSmartThemeClick(smartTheme, preference);
    }
}
