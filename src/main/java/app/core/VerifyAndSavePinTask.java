/*
 * Compares the entered PIN with two stored hashes on a pool thread, then posts to the callback's
 * handler to validate it and save it as the vault spoof PIN there. Input must equal its
 * confirmation, be non-empty, match neither stored PIN and pass keyboardHelper.isValid(). If it
 * fails only the last test, the dialog closes and a "password too weak" snackbar offers a help
 * dialog. When the feature was off, saving also enables it and runs a chain of reflective calls
 * that ends either in a follow-up call reporting to PinSaveResult or in showFailureMessage.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;

import com.lanvozo.andrognito.R;

import org.apache.commons.lang3.StringUtils;

class VerifyAndSavePinTask extends BackgroundTask {
    final String confirmPin;
    final String pin;
    final AlertDialogBuilder dialog;
    final PinDialogCallbackThree pinDialogCallbackThree;

    VerifyAndSavePinTask(PinDialogCallbackThree callback, TaskPriority priority, String pin, String confirmPin, AlertDialogBuilder dialog) {
        super(priority);
        this.pinDialogCallbackThree = callback;
        this.pin = pin;
        this.confirmPin = confirmPin;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Hashing runs on the pool thread; the UI work waits until the handler runs the posted
        // lambda.
        boolean matchesStoredPin = PasswordHasher.verifyPassword(this.pin, this.pinDialogCallbackThree.storedPin);
        boolean matchesAltPin = PasswordHasher.verifyPassword(this.pin, this.pinDialogCallbackThree.storedAltPin);
        this.pinDialogCallbackThree.handler.post(() -> verifyAndSavePin(this.pin, this.confirmPin, matchesStoredPin, matchesAltPin, this.pinDialogCallbackThree.pinEnabled, this.dialog));
    }

    /**
     * Checks run in this order: confirmation, emptiness, collision with a stored PIN, then
     * keyboardHelper validity. For example, ""/"" gets fill_all_fields, and a PIN equal to the
     * stored one gets pin_incorrect with the dialog still open.
     */
    final void verifyAndSavePin(String enteredPin, String repeatedPin, boolean matchesStoredPin, boolean matchesAltPin, boolean pinEnabled, AlertDialogBuilder pinDialog) {
        try {
            if (StringUtils.equals(enteredPin, repeatedPin)) {
                // Two empty strings pass the equality test above, so emptiness is checked
                // separately.
                if (TextUtils.isEmpty(enteredPin)) {
                    this.pinDialogCallbackThree.selectionHandler.pinInput.setError(ResourceUtils.getString(R.string.fill_all_fields));
                } else if (!matchesStoredPin && !matchesAltPin) {
                    // This rule comes from keyboardHelper, not the entered text, and no length
                    // limit is applied on this path.
                    if(pinDialogCallbackThree.selectionHandler.keyboardHelper.isValid()) {
                        if(pinEnabled) {
                            this.pinDialogCallbackThree.selectionHandler.loginSettings.setVaultSpoofPin(enteredPin);
                            pinDialog.dismiss();
                            this.pinDialogCallbackThree.selectionHandler.showFailureMessage();
                        } else {
                            // The enable flag, PIN and preference are written before the
                            // reflective chain, so they stay even if a call throws.
                            this.pinDialogCallbackThree.selectionHandler.loginSettings.setVaultSpoofEnabled("true");
                            this.pinDialogCallbackThree.selectionHandler.loginSettings.setVaultSpoofPin(enteredPin);
                            this.pinDialogCallbackThree.selectionHandler.stealthCat.addPreference(this.pinDialogCallbackThree.selectionHandler.vaultSpoofChange);
                            // The dialog is closed before the calls below, so it is not on screen
                            // while they run.
                            pinDialog.dismiss();
                            // The classes and methods below are resolved reflectively at runtime
                            Object instance;
                            try {
                                instance = ((Class) ReflectionLoader.resolveClass(28, 4, '\u94c4')).getMethod("\u02ce", null)
                                        .invoke(null, null);
                            } catch (Throwable e) {
                                // Method.invoke wraps exceptions from the target in
                                // InvocationTargetException, so the real cause is rethrown when
                                // present; otherwise the reflection error itself propagates.
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            Object value;
                            try {
                                // A no-argument method on the fetched object gives the value
                                // tested next as a String argument.
                                value = ((Class) ReflectionLoader.resolveClass(28, 4, '\u94c4')).getMethod("\u02c9", null).invoke(instance, null);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            boolean matches;
                            try {
                                Object[] args = {value};
                                // Unboxing the Boolean throws NullPointerException if the method
                                // returns null.
                                matches = (Boolean) ((Class) ReflectionLoader.resolveClass(43, 4, '\u1e4e'))
                                        .getMethod("\u0971", String.class).invoke(null, args);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            // True starts the follow-up call, whose listener shows the saved
                            // snackbar; false calls showFailureMessage directly.
                            if (matches) {
                                Object secondInstance;
                                try {
                                    secondInstance = ((Class) ReflectionLoader.resolveClass(28, 4, '\u94c4')).getMethod("\u02ce", null)
                                            .invoke(null, null);
                                } catch (Throwable e) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                                Object secondValue;
                                try {
                                    secondValue = ((Class) ReflectionLoader.resolveClass(28, 4, '\u94c4')).getMethod("\u02c9", null)
                                            .invoke(secondInstance, null);
                                } catch (Throwable e) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                                PinSaveResult listener = new PinSaveResult(this, pinDialog);
                                try {
                                    // The arguments follow the parameter types (String, String,
                                    // boolean, listener): the fetched value, null, false and a
                                    // PinSaveResult that closes the dialog and shows the saved
                                    // snackbar.
                                    Object[] args = new Object[4];
                                    args[3] = listener;
                                    args[2] = false;
                                    args[1] = null;
                                    args[0] = secondValue;
                                    ((Class) ReflectionLoader.resolveClass(4, 4, '\0'))
                                            .getMethod("\u02cb", String.class, String.class, boolean.class,
                                            SyncHelper.OnCompleteListener.class).invoke(null, args);
                                } catch (Throwable e) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                            } else {
                                pinDialog.dismiss();
                                this.pinDialogCallbackThree.selectionHandler.showFailureMessage();
                            }
                        }
                    }
                    else {
                        pinDialog.dismiss();
                        // The Help action runs showInfoDialog; the dialog is closed first, so the
                        // snackbar appears over the settings screen.
                        NoticeHelper.showActionSnackbar(pinDialogCallbackThree.selectionHandler.rootLayout, ResourceUtils.getString(R.string.password_too_weak), ResourceUtils.getColor(R.color.error_snackbar), ResourceUtils.getString(R.string.action_help).toUpperCase(), this::showInfoDialog, -2, null);
                    }
                } else {
                    // Matching an existing stored PIN is refused, and the dialog stays open.
                    this.pinDialogCallbackThree.selectionHandler.pinInput.setError(ResourceUtils.getString(R.string.pin_incorrect));
                }
            } else {
                // A mismatch marks only the confirmation field, before any other check is made.
                this.pinDialogCallbackThree.selectionHandler.confirmPinInput.setError(ResourceUtils.getString(R.string.pin_confirm_mismatch));
            }
        } catch (Throwable t) {
            // Checked exceptions from the reflective calls leave this method unwrapped through
            // sneakyThrow.
            throw sneakyThrow(t);
        }

    }

    /**
     * The View parameter is unused; it lets this method serve as the snackbar's click listener.
     * The dialog shows the rules message on an error-coloured background with an alert icon.
     */
    final void showInfoDialog(View v){
        (new DialogHelper.DialogBuilder(this.pinDialogCallbackThree.selectionHandler.getActivity())).backgroundColor(ResourceUtils.getColor(R.color.error_snackbar)).icon(ResourceUtils.getDrawable(R.drawable.ic_snackbar_alert)).title(R.string.password_rules_message).message(ResourceUtils.getString(R.string.action_got_it_label)).show();
    }

    /**
     * T is inferred as RuntimeException and the cast is erased, so a checked Throwable is thrown
     * without a throws clause; returning RuntimeException lets the caller write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
