/*
 * Handles the result of a VaultListener callback that VaultCheckHandler registers. On success it
 * gets a VaultDBModel from a static method found by reflection, stores it in the activity's vault
 * field and calls loadVault. On failure it calls abortUnlock. It reaches the activity through
 * checkHandler.dataListener.
 */
package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.models.VaultDBModel;

class UnlockCallback implements DialogCallbacks.VaultListener {
    final VaultCheckHandler checkHandler;

    UnlockCallback(VaultCheckHandler checkHandler) {
        this.checkHandler = checkHandler;
    }

    @Override
    public void onSuccess() {
        VaultDBModel currentVault;
        // target class and method are resolved at runtime
        try {
            currentVault = (VaultDBModel) ((Class) ClassDecoder.decode(43, 4, '\u1e4e')).getMethod("\u02ce")
                    .invoke(null);
        } catch (Throwable e) {
            // getCause unwraps the InvocationTargetException from invoke, so the callee's own
            // exception propagates.
            Throwable cause = e.getCause();
            throw rethrow(cause != null ? cause : e);
        }
        this.checkHandler.dataListener.activity.vault = currentVault;
        this.checkHandler.dataListener.activity.loadVault();
    }

    @Override
    public void onFailure() {
        this.checkHandler.dataListener.activity.abortUnlock();
    }

    // rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
