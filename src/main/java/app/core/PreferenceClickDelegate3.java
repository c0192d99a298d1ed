package app.core;

import android.preference.Preference;

class PreferenceClickDelegate3 implements Preference.OnPreferenceClickListener {

    private final SettingsFragment4 owner;

    public PreferenceClickDelegate3(SettingsFragment4 owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The owner's result tells Android whether the click was handled.
        return owner.onGeneralClick(preference);
    }
}
