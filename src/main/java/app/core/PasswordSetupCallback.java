/*
 * Positive-button listener of the password dialog. It holds the fragment, the two stored hashes,
 * the main-looper handler and the mode flags captured when the dialog opened, and on press hands
 * both field texts to a PasswordVerifyTask on the pool.
 */
package app.core;

import android.os.Handler;
import android.support.annotation.NonNull;

import app.core.AppMaterialDialog;
import com.afollestad.materialdialogs.DialogAction;

class PasswordSetupCallback implements AppMaterialDialog.ButtonListener {

    final LockSettingsFragment fragment;
    final String primaryHash;
    final String secondaryHash;
    final Handler handler;
    final boolean fingerprint;
    final boolean showWarning;

    PasswordSetupCallback(LockSettingsFragment fragment, String primaryHash, String secondaryHash, Handler handler, boolean fingerprint, boolean showWarning) {
        this.fragment = fragment;
        this.primaryHash = primaryHash;
        this.secondaryHash = secondaryHash;
        this.handler = handler;
        this.fingerprint = fingerprint;
        this.showWarning = showWarning;
    }

    @Override
    public void ˊ(@NonNull AppMaterialDialog dialog, @NonNull DialogAction action) {
        // Reads the fragment's shared fields on the main thread, so they must still belong to this
        // password dialog. The task then hashes off the main thread and posts its result through
        // the handler.
        final String password = fragment.pinInput.getText().toString();
        final String confirm = fragment.confirmPinInput.getText().toString();
        ThreadPools executor = ThreadPools.getInstance();
        executor.getPool().submit(new PasswordVerifyTask(this, TaskPriority.DEFAULT, password, confirm, dialog));
    }
}
