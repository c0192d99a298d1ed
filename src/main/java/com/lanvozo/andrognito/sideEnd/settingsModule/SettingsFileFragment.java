package com.lanvozo.andrognito.sideEnd.settingsModule;

import android.os.Bundle;

import com.lanvozo.andrognito.Andrognito;
import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.backEnd.SecurePreferences;

/**
 * File settings: the image size the gallery decodes (GALLERY_SIZE 0, 1 or 2: 2, 6 or 10 megapixels).
 */
public class SettingsFileFragment extends SecureSettingsFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bind(R.xml.settings_file_prefs, new SecurePreferences(Andrognito.context, "reg_check_new", "SECURE_PREFS_KEY_PLACEHOLDER", true));
    }
}
