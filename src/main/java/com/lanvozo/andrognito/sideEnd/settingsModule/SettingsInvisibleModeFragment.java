package com.lanvozo.andrognito.sideEnd.settingsModule;

import android.os.Bundle;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.backEnd.PrefsManager;

/**
 * Invisible mode on or off.
 */
public class SettingsInvisibleModeFragment extends SecureSettingsFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bind(R.xml.settings_invisible_prefs, PrefsManager.getInstance().getSettings());
    }
}
