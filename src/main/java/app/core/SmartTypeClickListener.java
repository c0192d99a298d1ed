package app.core;

import android.preference.Preference;

/**
 * Opens the smart theme type (day and night) choice when its entry is clicked.
 */
class SmartTypeClickListener implements Preference.OnPreferenceClickListener {

    private final ThemeSettingsFragment fragment;

    public SmartTypeClickListener(ThemeSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return fragment.onDayNightClick(preference);
    }
}
