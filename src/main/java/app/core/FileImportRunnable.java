/*
 * Runnable that holds a SharedFilesLoadTask and a list of files. When run, on whichever thread
 * executes it, it passes both to the static SharedFilesLoadTask.invokeOnFilesLoaded.
 */
package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.activities.SharedFilesLoadTask;

import java.util.List;

public class FileImportRunnable implements Runnable {
    private final SharedFilesLoadTask activity;
    private final List files;

    public FileImportRunnable(final SharedFilesLoadTask activity,
                               final List files) {
        this.activity = activity;
        this.files = files;
    }

    @Override
    public void run() {
        SharedFilesLoadTask.invokeOnFilesLoaded(this.activity, this.files);
    }
}
