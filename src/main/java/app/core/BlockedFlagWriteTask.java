/*
 * Background task that stores one string in the secure preferences of a LockSettingsStore under
 * the key i_b_f_u, queued at the priority given to the constructor.
 */
package app.core;

import com.lanvozo.andrognito.utils.SecurePreferences;

class BlockedFlagWriteTask extends BackgroundTask {
    final LockSettingsStore owner;
    final String value;

    BlockedFlagWriteTask(LockSettingsStore activity,
                        TaskPriority priority, String value) {
        super(priority);
        this.owner = activity;
        this.value = value;
    }

    @Override
    public void run() {
        // When getPreferences returns null, run does nothing and the value is lost.
        if (LockSettingsStore.getPreferences(owner) != null) {
            SecurePreferences prefs = LockSettingsStore.getPreferences(owner);
            prefs.putString("i_b_f_u", value);
        }
    }
}
