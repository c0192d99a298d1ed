package app.core;

/**
 * Types shared by the vault file jobs.
 */
public final class FileTasks {

    private FileTasks() {
    }

    /** Told once whether a vault file job (e.g. a download) finished or failed. */
    public interface FileTaskListener {
        void onSuccess();

        void onFailure(Throwable error);
    }
}
