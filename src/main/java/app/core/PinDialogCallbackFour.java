/*
 * Click callback for a PIN dialog that reads both PIN fields and submits a SavePinWithCheckTask to
 * the shared pool. Unlike the other PIN callbacks, it loads the stored session code and alternate
 * PIN at click time from appPrefs and loginSettings instead of taking them in its constructor.
 */
package app.core;

import android.os.Handler;
import android.support.annotation.NonNull;

class PinDialogCallbackFour implements AlertDialogBuilder.ActionCallback {
    final Handler handler;
    final boolean pinEnabled;
    final SelectionHandler selectionHandler;

    PinDialogCallbackFour(SelectionHandler selectionHandler, Handler handler, boolean pinEnabled) {
        this.selectionHandler = selectionHandler;
        this.handler = handler;
        this.pinEnabled = pinEnabled;
    }

    @Override
    public void onClick(@NonNull AlertDialogBuilder dialog, @NonNull Response2 action) {
        String pin = this.selectionHandler.pinInput.getText().toString();
        String confirmPin = this.selectionHandler.confirmPinInput.getText().toString();
        // Stored values are read on each click, so a change made after the dialog opened is seen
        // by the next check.
        String storedPin = this.selectionHandler.appPrefs.getSessionCode();
        String storedAltPin = this.selectionHandler.loginSettings.getAltPin();
        ThreadPools.getInstance().getPool().submit(new SavePinWithCheckTask(this, TaskPriority.DEFAULT, pin, storedPin, storedAltPin, confirmPin, dialog));
    }
}
