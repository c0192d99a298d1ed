/*
 * Forwards a preference change to ThemeSettingsFragment.onSmartThemeChange along with the
 * PreferenceKey bound at construction.
 */
package app.core;

import android.preference.Preference;

class PreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    private final ThemeSettingsFragment owner;
    private final PreferenceKey callback;

    public PreferenceChangeListener(ThemeSettingsFragment owner, PreferenceKey callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // As Android's OnPreferenceChangeListener defines it, returning false rejects the new
        // value so it is not saved.
        return owner.onSmartThemeChange(callback, preference, newValue);
    }
}
