package app.core;

/**
 * Receives the outcome of one fingerprint read started through {@link SyncFacade}: a recognised
 * finger, or a failure with its reason.
 */
public interface AuthResultCallback2 {

    /** A finger was recognised by the module with the given tag. */
    void onSuccess(int moduleTag);

    /**
     * The read failed. When fatal is true nothing more is coming for this read; otherwise the
     * module keeps listening. The message is null when the module gives none.
     */
    void onErrorMessage(FileEntry reason, boolean fatal, CharSequence errorMessage, int moduleTag, int errorCode);
}
