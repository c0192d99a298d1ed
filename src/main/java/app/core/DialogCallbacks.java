package app.core;

/**
 * Callback types handed to the vault loading calls.
 */
public final class DialogCallbacks {

    private DialogCallbacks() {
    }

    /** Told whether loading or switching a vault worked. */
    public interface VaultListener {

        void onSuccess();

        void onFailure();
    }
}
