/*
 * Background task that stores one string in the secure preferences of a LockSettingsStore under
 * the key un_ts, queued at the priority given to the constructor.
 */
package app.core;

import com.lanvozo.andrognito.utils.SecurePreferences;

class UnlockTimeWriteTask extends BackgroundTask {
    final LockSettingsStore owner;
    final String value;

    UnlockTimeWriteTask(LockSettingsStore activity,
                        TaskPriority priority, String lockValue) {
        super(priority);
        this.owner = activity;
        this.value = lockValue;
    }

    @Override
    public void run() {
        // When getPreferences returns null, run does nothing and the value is lost.
        if (LockSettingsStore.getPreferences(owner) != null) {
            SecurePreferences secPrefs = LockSettingsStore.getPreferences(owner);
            secPrefs.putString("un_ts", value);
        }
    }
}
