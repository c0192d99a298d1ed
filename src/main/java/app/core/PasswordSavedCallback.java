/*
 * Snackbar callback for a saved password. When the snackbar is dismissed, it reads showWarning and
 * fingerprint from the PasswordSetupCallback reached through the result and task, and opens the
 * matching warning on the fragment.
 */
package app.core;

import android.support.design.widget.Snackbar;

class PasswordSavedCallback extends Snackbar.Callback {
    final PasswordVerifyResult verifyResult;

    PasswordSavedCallback(PasswordVerifyResult verifyResult) {
        this.verifyResult = verifyResult;
    }

    @Override
    public void onDismissed(Snackbar snackbar, int event) {
        super.onDismissed(snackbar, event);
        // No warning when the dialog was opened to change an existing credential; a fingerprint
        // fallback gets the disable warning, any other type the reset warning.
        if (verifyResult.task.outer.showWarning) {
            if (verifyResult.task.outer.fingerprint) {
                verifyResult.task.outer.fragment.showDisableLockWarning();
            } else {
                verifyResult.task.outer.fragment.showResetLockWarning();
            }
        }
    }
}
