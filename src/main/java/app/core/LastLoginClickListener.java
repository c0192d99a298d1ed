/*
 * Preference click listener that passes a fixed DeviceInfo and item id, along with the clicked
 * preference, to LockSettingsFragment.onLastLoginClick and returns that result as the handled
 * flag.
 */
package app.core;

import android.preference.Preference;

class LastLoginClickListener implements Preference.OnPreferenceClickListener  {
    private final UserSessionStore.DeviceInfo callback;
    private final long itemId;
    private final LockSettingsFragment handler;

    public LastLoginClickListener(LockSettingsFragment handler, UserSessionStore.DeviceInfo callback, long itemId) {
        this.handler = handler;
        this.callback = callback;
        this.itemId = itemId;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return handler.onLastLoginClick(callback, itemId, preference);
    }
}
