/*
 * Compares the entered PIN with the stored PIN and the alternate PIN hashes on a pool thread, then
 * posts a VerifyPinResult carrying both booleans to the callback's handler, where the result is
 * applied.
 */
package app.core;

class VerifyPinTask extends BackgroundTask {
    final String confirmPin;
    final String pin;
    final AlertDialogBuilder dialog;
    final PinDialogCallback pinDialogCallback;

    VerifyPinTask(PinDialogCallback callback, TaskPriority priority, String pin, String confirmPin, AlertDialogBuilder dialog) {
        super(priority);
        this.pinDialogCallback = callback;
        this.pin = pin;
        this.confirmPin = confirmPin;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Both checks always run, even when the first matches, and only their booleans reach
        // VerifyPinResult.
        boolean matchesStoredPin = PasswordHasher.verifyPassword(this.pin, this.pinDialogCallback.storedPin);
        boolean matchesAltPin = PasswordHasher.verifyPassword(this.pin, this.pinDialogCallback.storedAltPin);
        this.pinDialogCallback.handler.post(new VerifyPinResult(this, matchesStoredPin, matchesAltPin));
    }
}
