/*
 * Click listener that hands the stored sync preference and the clicked preference to the
 * fragment's stealth-pattern handler, returning whether Android should treat the click as handled.
 */
package app.core;

import android.preference.Preference;

class StealthPatternClickHandler implements Preference.OnPreferenceClickListener {
    private final SecuritySettingsFragment owner;
    private final SyncPreference preference;

    public StealthPatternClickHandler(SecuritySettingsFragment owner, SyncPreference preference) {
        this.owner = owner;
        this.preference = preference;
    }

    @Override
    public boolean onPreferenceClick(final Preference clicked) {
        return owner.onStealthPatternClick(preference, clicked);
    }
}
