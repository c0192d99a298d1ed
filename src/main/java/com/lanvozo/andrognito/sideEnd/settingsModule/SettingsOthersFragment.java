package com.lanvozo.andrognito.sideEnd.settingsModule;

import android.os.Bundle;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.backEnd.PrefsManager;

/**
 * Other settings: how long the app stays unlocked (LOGIN_SESSION: 1, 2 or 3 for 10, 15 or 20 minutes).
 */
public class SettingsOthersFragment extends SecureSettingsFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bind(R.xml.settings_others_prefs, PrefsManager.getInstance().getSettings());
    }
}
