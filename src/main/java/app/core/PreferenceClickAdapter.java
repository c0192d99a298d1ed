/*
 * Preference click listener that delegates to the SyncSettingsFragment's onSyncOverClick and
 * returns its answer on whether the click was handled.
 */
package app.core;

import android.preference.Preference;

class PreferenceClickAdapter implements Preference.OnPreferenceClickListener {
    private final SyncSettingsFragment listener;

    public PreferenceClickAdapter(SyncSettingsFragment listener) {
        this.listener = listener;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return listener.onSyncOverClick(preference);
    }
}
