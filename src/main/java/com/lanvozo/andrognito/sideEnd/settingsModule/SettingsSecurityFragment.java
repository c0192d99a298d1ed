package com.lanvozo.andrognito.sideEnd.settingsModule;

import android.os.Bundle;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.backEnd.PrefsManager;

/**
 * Security settings: time PIN, stealth mode, fake force close and vault spoofing on or off.
 */
public class SettingsSecurityFragment extends SecureSettingsFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bind(R.xml.settings_security_prefs, PrefsManager.getInstance().getSettings());
    }
}
