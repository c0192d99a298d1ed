package app.core;

/**
 * Implemented by the activities that host the unlock screens ({@link BaseUnlockFragment}); the
 * screens report through it that the lock was passed or which screen comes next.
 */
public interface UnlockFragmentListener {

    /** The lock was passed (or reset): the host goes on with what it was opened for. */
    void initSession();

    /**
     * Shows the forgot-credential screen for a lock type ("pin", "pattern" or "password");
     * fromFingerprint is true when that lock is the fallback of the fingerprint lock.
     */
    void showForgotCredential(String type, boolean fromFingerprint);

    /** Shows the screen to choose a new password; fallback as in showForgotCredential. */
    void showPasswordReset(boolean fallback);

    /** Shows the screen to draw a new pattern; fallback as in showForgotCredential. */
    void showPatternReset(boolean fallback);

    /** Shows the screen to choose a new PIN; fallback as in showForgotCredential. */
    void showPinReset(boolean fallback);
}
