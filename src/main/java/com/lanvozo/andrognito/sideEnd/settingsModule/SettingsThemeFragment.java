package com.lanvozo.andrognito.sideEnd.settingsModule;

import android.os.Bundle;

import com.lanvozo.andrognito.Andrognito;
import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.backEnd.SecurePreferences;

/**
 * Theme settings, in the store ThemeManager reads: the theme, the smart theme and how often it changes, the coloured navigation bar.
 */
public class SettingsThemeFragment extends SecureSettingsFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bind(R.xml.settings_theme_prefs, new SecurePreferences(Andrognito.context, "reg_check_new", "SECURE_PREFS_KEY_PLACEHOLDER", true));
    }
}
