/*
 * Preference click listener that carries a key fixed at construction and passes it, with the
 * clicked preference, to onKeyPreferenceClick. The returned boolean reports whether the click was
 * handled.
 */
package app.core;

import android.preference.Preference;

class PreferenceKeyClickListener implements Preference.OnPreferenceClickListener {
    private final SettingsFragment settings;
    private final String key;

    public PreferenceKeyClickListener(SettingsFragment settings, String key) {
        this.settings = settings;
        this.key = key;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return settings.onKeyPreferenceClick(key, preference);
    }
}
