package app.core;

/**
 * Holds the listener handed to a file task of the cloud file helper, such as downloading a
 * vault's config file.
 */
public final class FileTaskRunner {

    private FileTaskRunner() {
    }

    /** Told once how the file task ended. */
    public interface FileTaskListener {

        void onSuccess();

        void onFailure(Throwable error);
    }
}
