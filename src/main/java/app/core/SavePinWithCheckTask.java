/*
 * Compares the entered PIN with two stored hashes on a pool thread, then posts to the callback's
 * handler to validate it and save it as the vault spoof PIN there. The rules are confirmation
 * equality, no match with either stored PIN, and exactly four characters. When the feature was
 * already on, saving closes the dialog at once. When it was off, the code enables it, adds its
 * preference and then runs a chain of reflective calls: a true result starts a follow-up call
 * whose PinSaveResultTwo listener closes the dialog later, and a false result closes it directly.
 * Checked exceptions from that chain leave the method unchecked through sneakyThrow.
 */
package app.core;

import com.lanvozo.andrognito.R;

import org.apache.commons.lang3.StringUtils;

class SavePinWithCheckTask extends BackgroundTask {
    final String confirmPin;
    final AlertDialogBuilder dialog;
    final PinDialogCallbackFour pinDialogCallbackFour;
    final String pin;
    final String storedAltPin;
    final String storedPin;

    SavePinWithCheckTask(PinDialogCallbackFour callback, TaskPriority priority, String pin, String storedPin, String storedAltPin, String confirmPin, AlertDialogBuilder dialog) {
        super(priority);
        this.pinDialogCallbackFour = callback;
        this.pin = pin;
        this.storedPin = storedPin;
        this.storedAltPin = storedAltPin;
        this.confirmPin = confirmPin;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // The stored values were captured by PinDialogCallbackFour at click time; hashing happens
        // here, off the handler's thread.
        boolean matchesStoredPin = PasswordHasher.verifyPassword(this.pin, this.storedPin);
        boolean matchesAltPin = PasswordHasher.verifyPassword(this.pin, this.storedAltPin);
        this.pinDialogCallbackFour.handler.post(() -> savePinAfterCheck(this.pin, this.confirmPin, matchesStoredPin, matchesAltPin, this.pinDialogCallbackFour.pinEnabled, this.dialog));
    }

    /**
     * Example: "4321"/"4321" that matches neither hash with pinEnabled true saves and closes the
     * dialog; the same input with pinEnabled false also enables the feature and goes through the
     * reflective chain below.
     */
    final void savePinAfterCheck(String enteredPin, String repeatedPin, boolean matchesStoredPin, boolean matchesAltPin, boolean pinEnabled, AlertDialogBuilder pinDialog) {
        // Every Throwable from the reflective calls, checked or not, is caught at the end and
        // rethrown without wrapping.
        try {
            if (StringUtils.equals(enteredPin, repeatedPin)) {
                // A PIN equal to either stored one is refused, and vaultSpoofPref is unchecked
                // because nothing was saved.
                if (matchesStoredPin || matchesAltPin) {
                    this.pinDialogCallbackFour.selectionHandler.pinInput.setError(this.pinDialogCallbackFour.selectionHandler.getString(R.string.pin_must_be_four_digits));
                    this.pinDialogCallbackFour.selectionHandler.vaultSpoofPref.setChecked(false);
                    return;
                }

                if (enteredPin.length() == 4) {
                    if (pinEnabled) {
                        this.pinDialogCallbackFour.selectionHandler.loginSettings.setVaultSpoofPin(enteredPin);
                        pinDialog.dismiss();
                        this.pinDialogCallbackFour.selectionHandler.showFailureMessage();
                    } else {
                        // The enable flag and PIN are written, and the preference is added, before
                        // any reflective call, so they stay set even if a call below throws.
                        this.pinDialogCallbackFour.selectionHandler.loginSettings.setVaultSpoofEnabled("true");
                        this.pinDialogCallbackFour.selectionHandler.loginSettings.setVaultSpoofPin(enteredPin);
                        this.pinDialogCallbackFour.selectionHandler.stealthCat.addPreference(this.pinDialogCallbackFour.selectionHandler.vaultSpoofChange);
                        // The classes and methods below are resolved reflectively at runtime
                        Object instance;
                        try {
                            // A static no-argument method on the resolved class yields the object
                            // used in the next call.
                            instance = ((Class) ReflectionLoader.resolveClass(28, 4, '\u94c4')).getMethod("\u02ce", null)
                                    .invoke(null, null);
                        } catch (Throwable e) {
                            // Method.invoke wraps anything the target throws in
                            // InvocationTargetException, so its cause is rethrown when present;
                            // reflection failures without a cause propagate as they are.
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        Object value;
                        try {
                            // A no-argument method on that object returns the value passed as the
                            // single String argument below.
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
                            // The result is unboxed to a boolean, so a null return would throw
                            // NullPointerException here.
                            matches = (Boolean) ((Class) ReflectionLoader.resolveClass(43, 4, '\u1e4e'))
                                    .getMethod("\u0971", String.class).invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        // Only a true result starts the follow-up call; false closes the dialog
                        // and calls showFailureMessage directly.
                        if (matches) {
                            Object secondInstance;
                            try {
                                // The object and value are fetched again rather than reused from
                                // above.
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
                            // This listener closes the dialog and shows the saved snackbar only
                            // when the follow-up call reports completion.
                            PinSaveResultTwo listener = new PinSaveResultTwo(this, pinDialog);
                            try {
                                // The arguments are filled to match the parameter types (String,
                                // String, boolean, listener): the fetched value, null, false and
                                // the listener.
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
                            this.pinDialogCallbackFour.selectionHandler.showFailureMessage();
                        }
                    }

                } else {
                    // Wrong length marks both fields and leaves the dialog open for another try.
                    this.pinDialogCallbackFour.selectionHandler.pinInput.setError(ResourceUtils.getString(R.string.validation_pin));
                    this.pinDialogCallbackFour.selectionHandler.confirmPinInput.setError(ResourceUtils.getString(R.string.validation_pin));
                }
            } else {
                // A mismatch only marks the confirmation field; no hash result is used on this
                // path.
                this.pinDialogCallbackFour.selectionHandler.confirmPinInput.setError(ResourceUtils.getString(R.string.pin_mismatch_error));
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }

    }

    /**
     * T is inferred as RuntimeException at the call site and the cast is erased, so a checked
     * Throwable escapes without a throws clause. The RuntimeException return type lets callers
     * write throw sneakyThrow(t), so the compiler treats that path as ending.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
