/*
 * Routes a preference click to LockSettingsFragment.onLastUnlockClick along with the key fixed at
 * construction, returning that method's result as the handled flag.
 */
package app.core;

import android.preference.Preference;

class LastUnlockClickListener implements Preference.OnPreferenceClickListener {
    private final Long key;
    private final LockSettingsFragment handler;

    public LastUnlockClickListener(LockSettingsFragment handler, Long
            key) {
        this.handler = handler;
        this.key = key;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return handler.onLastUnlockClick(key, preference);
    }
}
