/*
 * Forwards a click on the theme picker to the fragment, which saves the current theme value before
 * the picker opens; the false result lets the preference's default click handling go on.
 */
package app.core;

import android.preference.Preference;

class ThemeClickListener implements Preference.OnPreferenceClickListener {

    private final ThemeSettingsFragment fragment;

    public ThemeClickListener(ThemeSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return fragment.cacheThemeValue(preference);
    }

}
