package com.lanvozo.andrognito.sideEnd.settingsModule;

import android.os.Bundle;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.backEnd.PrefsManager;

/**
 * Pattern lock settings: vibration on touch and a hidden pattern trail, as the pattern lock screen reads them.
 */
public class SettingsPatternFragment extends SecureSettingsFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bind(R.xml.settings_pattern_prefs, PrefsManager.getInstance().getSettings());
    }
}
