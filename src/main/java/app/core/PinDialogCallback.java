/*
 * Click callback for a PIN dialog that reads both PIN fields and hands them, with the dialog, to a
 * VerifyPinTask on the shared thread pool. The stored PIN hashes, the handler and pinEnabled are
 * fixed at construction and kept in fields so the task and its VerifyPinResult can read them
 * later.
 */
package app.core;

import android.os.Handler;
import android.support.annotation.NonNull;

class PinDialogCallback implements AlertDialogBuilder.ActionCallback {
    final Handler handler;
    final boolean pinEnabled;
    final SelectionHandler selectionHandler;
    final String storedAltPin;
    final String storedPin;

    PinDialogCallback(SelectionHandler selectionHandler, String storedPin, String storedAltPin, Handler handler, boolean pinEnabled) {
        this.selectionHandler = selectionHandler;
        this.storedPin = storedPin;
        this.storedAltPin = storedAltPin;
        this.handler = handler;
        this.pinEnabled = pinEnabled;
    }

    @Override
    public void onClick(@NonNull AlertDialogBuilder dialog, @NonNull Response2 action) {
        // Both fields are read here on the calling thread, before submission, because the pooled
        // task runs elsewhere and only receives plain strings.
        String pin = this.selectionHandler.pinInput.getText().toString();
        String confirmPin = this.selectionHandler.confirmPinInput.getText().toString();
        ThreadPools.getInstance().getPool().submit(new VerifyPinTask(this, TaskPriority.DEFAULT, pin, confirmPin, dialog));
    }
}
