package app.core;

import android.preference.Preference;

/**
 * Routes preference clicks to onFileShredClick; its return value reports whether the click was
 * handled.
 */
class PreferenceClickHandler4 implements Preference.OnPreferenceClickListener {
    private final SettingsFragment3 target;

    public PreferenceClickHandler4(SettingsFragment3 target) {
        this.target = target;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return target.onFileShredClick(preference);
    }
}
