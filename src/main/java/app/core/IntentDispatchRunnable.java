/*
 * Captures a password-check flag, a dialog and an intent, and hands all three to the task's
 * showPasswordResult when run.
 */
package app.core;

import android.content.Intent;

class IntentDispatchRunnable implements Runnable {
    private final PasswordCheckTask target;
    private final boolean flag;
    private final MaterialDialog entry;
    private final Intent intent;

    public IntentDispatchRunnable(PasswordCheckTask target, boolean flag, MaterialDialog entry, Intent intent) {
        this.target = target;
        this.flag = flag;
        this.entry = entry;
        this.intent = intent;
    }

    @Override
    public void run() {
        // All arguments are fixed at construction, so changes to the task's state before run
        // executes do not alter which values are passed.
        target.showPasswordResult(flag, entry, intent);
    }
}
