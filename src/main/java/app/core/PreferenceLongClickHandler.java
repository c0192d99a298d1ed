/*
 * Click listener that hands the stored sync preference and the clicked preference to the
 * fragment's tactile handler; its boolean tells Android whether the click was consumed.
 */
package app.core;

import android.preference.Preference;

class PreferenceLongClickHandler implements Preference.OnPreferenceClickListener {
    private final SecuritySettingsFragment owner;
    private final SyncPreference preference;

    public PreferenceLongClickHandler(SecuritySettingsFragment owner, SyncPreference preference) {
        this.owner = owner;
        this.preference = preference;
    }

    @Override
    public boolean onPreferenceClick(Preference clicked) {
        return owner.onTactileClick(preference, clicked);
    }
}
