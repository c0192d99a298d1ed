package app.core;

/**
 * Holds the listener type of the settings sync that the PIN tasks reach through
 * ReflectionLoader (its class is hidden by the code).
 */
public class SyncHelper {

    /** Told once the sync has finished. */
    public interface OnCompleteListener {
        void onComplete();
    }
}
