/*
 * Preference-screen fragment that, when created, fills itself from the calendar colour preference
 * XML.
 */
package com.lanvozo.andrognito.sideEnd.calendarstock;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.lanvozo.andrognito.R;

public class SettingsPickerFragment extends PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_calendarcolor);
    }
}
