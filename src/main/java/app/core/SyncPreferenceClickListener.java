/*
 * Routes clicks on the silent-sync preference to the fragment's onSyncSilentClick, passing both
 * the preference captured at construction and the clicked one. The boolean it returns says whether
 * the click was handled.
 */
package app.core;

import android.preference.Preference;

class SyncPreferenceClickListener implements Preference.OnPreferenceClickListener {
    private final SyncSettingsFragment fragment;
    private final SyncPreference preference;

    public SyncPreferenceClickListener(SyncSettingsFragment fragment2, SyncPreference preference) {
        this.fragment = fragment2;
        this.preference = preference;
    }

    @Override
    public boolean onPreferenceClick(Preference preference2) {
        return this.fragment.onSyncSilentClick(this.preference, preference2);
    }
}
