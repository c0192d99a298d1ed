package app.core;

/**
 * Told by a PinLockView when a full PIN has been typed, when the entry was emptied, and of input
 * errors.
 */
public interface PinListener {

    void onPinEntered(String pin);

    void onPinCleared();

    void onPinError(int errorCode, String message);
}
