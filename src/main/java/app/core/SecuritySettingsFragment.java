/*
 * Shows the security preference screen and keeps two switches, tactile feedback and stealth
 * pattern, in step with string values in the LockSettingsStore singleton. Once the activity
 * exists, it reads each stored value and writes a default when none is stored. It then sets each
 * switch from that value and attaches click handlers built with this fragment. The two click
 * methods save the new toggle state back to the store.
 */
package app.core;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.widget.ListView;

import com.lanvozo.andrognito.R;

public class SecuritySettingsFragment extends PreferenceFragment {

    private ThemeManager configStore;
    private LockSettingsStore settingsStore;

    /**
     * newInstance constructor for creating fragment
     *
     * @return SecuritySettingsFragment instance
     */
    public static SecuritySettingsFragment newInstance() {
        return new SecuritySettingsFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // preferences XML resource
        addPreferencesFromResource(R.xml.prefs_security);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        configStore = ThemeManager.getInstance();
        // The click methods below write through settingsStore, so they work only after this
        // assignment has run.
        settingsStore = LockSettingsStore.getInstance();

        /* get the tactile feedback state, if nothing is set then default value is true */
        boolean tactileFlag = true;
        // A null value means nothing is stored yet, so "true" is saved and tactileFlag keeps its
        // default of true.
        if (settingsStore.getPrimaryOption() == null) {
            settingsStore.setPrimaryOption("true");
        } else {
            try {
                // Boolean.parseBoolean returns true only for "true" in any letter case, so other
                // stored text such as "yes" turns the switch off.
                tactileFlag = Boolean.parseBoolean(settingsStore.getPrimaryOption());
            } catch (Exception e) {
                settingsStore.setPrimaryOption("true");
            }
        }

        /* get the stealth pattern state, if nothing is set then default value is false */
        boolean stealthFlag = false;
        // Same pattern with the opposite default: with nothing stored, "false" is saved and the
        // switch starts off.
        if (settingsStore.getSecondaryOption() == null) {
            settingsStore.setSecondaryOption("false");
        } else {
            try {
                stealthFlag = Boolean.parseBoolean(settingsStore.getSecondaryOption());
            } catch (Exception e) {
                settingsStore.setSecondaryOption("false");
            }
        }

        /* get tactile feedback settings preference */
        SyncPreference tactilePref = (SyncPreference) getPreferenceScreen().findPreference("TACTILE");
        tactilePref.setToggled(tactileFlag);
        tactilePref.setOnPreferenceClickListener(new PreferenceLongClickHandler(this, tactilePref));

        /* get stealth settings preference */
        SyncPreference stealthPref = (SyncPreference) getPreferenceScreen()
                .findPreference("STEALTH_PATTERN");
        stealthPref.setToggled(stealthFlag);
        stealthPref.setOnPreferenceClickListener(new StealthPatternClickHandler(this, stealthPref));
    }

    final boolean onTactileClick(SyncPreference preference, Preference item) {
        // Stores the switch state as "true" or "false", the forms that the parsing in
        // onActivityCreated reads back.
        settingsStore.setPrimaryOption(String.valueOf(preference.isToggled()));
        return false;
    }

    final boolean onStealthPatternClick(SyncPreference preference, Preference item) {
        settingsStore.setSecondaryOption(String.valueOf(preference.isToggled()));
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeated on each resume. android.R.id.list is the preference list, and zero divider
        // height with zero padding removes its separators and inset.
        ListView list = (ListView) getActivity().findViewById(android.R.id.list);
        list.setDividerHeight(0);
        list.setPadding(0, 0, 0, 0);
    }
}
