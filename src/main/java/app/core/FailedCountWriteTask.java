/*
 * Background task that stores one string under the key c_u_a in the preferences of a
 * LockSettingsStore, at the priority given.
 */
package app.core;

class FailedCountWriteTask extends BackgroundTask {
    final LockSettingsStore owner;
    final String value;

    FailedCountWriteTask(LockSettingsStore activity,
                        TaskPriority priority, String value2) {
        super(priority);
        this.owner = activity;
        this.value = value2;
    }

    @Override
    public void run() {
        // When getPreferences returns null, the value is not written.
        if (LockSettingsStore.getPreferences(owner) != null) {
            LockSettingsStore.getPreferences(owner).putString("c_u_a", value);
        }
    }
}
