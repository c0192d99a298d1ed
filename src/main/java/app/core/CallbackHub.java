package app.core;

/**
 * Names the callbacks that {@link ListenerRegistry} hands on.
 */
public final class CallbackHub {

    private CallbackHub() {
    }

    /** Told when the screen turns off ({@link #onReady}) and on again ({@link #onDismiss}). */
    public interface Listener {
        void onReady();

        void onDismiss();
    }
}
