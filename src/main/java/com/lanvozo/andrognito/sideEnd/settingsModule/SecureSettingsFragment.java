package com.lanvozo.andrognito.sideEnd.settingsModule;

import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.preference.TwoStatePreference;

import com.lanvozo.andrognito.backEnd.SecurePreferences;

/**
 * A settings page of the older version: its preferences show the values of an encrypted store
 * under their keys, and every change is written back there as text ("true"/"false", or the list
 * value).
 */
abstract class SecureSettingsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener {

    SecurePreferences store;

    void bind(int preferencesXml, SecurePreferences store) {
        this.store = store;
        addPreferencesFromResource(preferencesXml);
        PreferenceScreen screen = getPreferenceScreen();
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            Preference preference = screen.getPreference(i);
            String value = store.getString(preference.getKey());
            if (value != null) {
                if (preference instanceof TwoStatePreference) {
                    ((TwoStatePreference) preference).setChecked(Boolean.parseBoolean(value));
                } else if (preference instanceof ListPreference) {
                    ((ListPreference) preference).setValue(value);
                }
            }
            preference.setOnPreferenceChangeListener(this);
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        store.put(preference.getKey(), String.valueOf(newValue));
        return true;
    }
}
