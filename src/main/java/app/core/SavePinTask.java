/*
 * Compares the entered PIN with two stored hashes on a pool thread, then posts to the callback's
 * handler to validate and save it as the fake FC PIN there. A PIN is saved only when it equals the
 * confirmation, matches neither stored hash and has exactly four characters. If the feature was
 * off, it is also switched on and its change preference is added to stealthCat. Every other case
 * sets an error on a field and leaves the dialog open.
 */
package app.core;

import com.lanvozo.andrognito.R;

import org.apache.commons.lang3.StringUtils;

class SavePinTask extends BackgroundTask {
    final String confirmPin;
    final String pin;
    final AlertDialogBuilder dialog;
    final PinDialogCallbackTwo pinDialogCallbackTwo;

    SavePinTask(PinDialogCallbackTwo callback, TaskPriority priority, String pin, String confirmPin, AlertDialogBuilder dialog) {
        super(priority);
        this.pinDialogCallbackTwo = callback;
        this.pin = pin;
        this.confirmPin = confirmPin;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Hash checks run here, off the handler's thread; only the two booleans and the captured
        // strings are passed across.
        boolean matchesStoredPin = PasswordHasher.verifyPassword(this.pin, this.pinDialogCallbackTwo.storedPin);
        boolean matchesAltPin = PasswordHasher.verifyPassword(this.pin, this.pinDialogCallbackTwo.storedAltPin);
        this.pinDialogCallbackTwo.handler.post(() -> savePin(this.pin, this.confirmPin, matchesStoredPin, matchesAltPin, this.pinDialogCallbackTwo.pinEnabled, this.dialog));
    }

    /**
     * Checks run in this order: confirmation equality, collision with a stored PIN, then length.
     * For example, "1234"/"1234" matching neither hash is saved and closes the dialog; "123"/"123"
     * marks both fields invalid; "1234"/"1235" marks only the confirmation field.
     */
    final void savePin(String enteredPin, String repeatedPin, boolean matchesStoredPin, boolean matchesAltPin, boolean pinEnabled, AlertDialogBuilder pinDialog) {
        if (StringUtils.equals(enteredPin, repeatedPin)) {
            // Matching either stored PIN rejects the input and unchecks fakeFcPref, because no PIN
            // was saved.
            if (matchesStoredPin || matchesAltPin) {
                this.pinDialogCallbackTwo.selectionHandler.pinInput.setError(this.pinDialogCallbackTwo.selectionHandler.getString(R.string.pin_must_be_four_digits));
                this.pinDialogCallbackTwo.selectionHandler.fakeFcPref.setChecked(false);
                return;
            }

            // length() counts characters, so this enforces four characters, not four digits.
            if (enteredPin.length() == 4) {
                // When the feature is already enabled only the PIN is replaced; otherwise the
                // enable flag is written first and the change preference is added to the category.
                if (pinEnabled) {
                    this.pinDialogCallbackTwo.selectionHandler.loginSettings.setFakeFcPin(enteredPin);
                } else {
                    this.pinDialogCallbackTwo.selectionHandler.loginSettings.setFakeFcEnabled("true");
                    this.pinDialogCallbackTwo.selectionHandler.loginSettings.setFakeFcPin(enteredPin);
                    this.pinDialogCallbackTwo.selectionHandler.stealthCat.addPreference(this.pinDialogCallbackTwo.selectionHandler.fakeFcChange);
                }

                pinDialog.dismiss();
                this.pinDialogCallbackTwo.selectionHandler.showFailureMessage();
            } else {
                this.pinDialogCallbackTwo.selectionHandler.pinInput.setError(ResourceUtils.getString(R.string.validation_pin));
                this.pinDialogCallbackTwo.selectionHandler.confirmPinInput.setError(ResourceUtils.getString(R.string.validation_pin));
            }
        } else {
            this.pinDialogCallbackTwo.selectionHandler.confirmPinInput.setError(ResourceUtils.getString(R.string.pin_mismatch_error));
        }

    }
}
