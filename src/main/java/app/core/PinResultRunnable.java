package app.core;

import android.content.Intent;

/**
 * Hands the PIN check results of a PinCheckTask back to it on the handler's thread.
 */
class PinResultRunnable implements Runnable {
    private final PinCheckTask task;
    private final boolean success;
    private final boolean currentCode;
    private final boolean nextCode;
    private final AlertDialogBuilder dialog;
    private final Intent intent;

    PinResultRunnable(PinCheckTask task, boolean success, boolean currentCode, boolean nextCode,
                      AlertDialogBuilder dialog, Intent intent) {
        this.task = task;
        this.success = success;
        this.currentCode = currentCode;
        this.nextCode = nextCode;
        this.dialog = dialog;
        this.intent = intent;
    }

    @Override
    public void run() {
        task.showPinResult(success, currentCode, nextCode, dialog, intent);
    }
}
