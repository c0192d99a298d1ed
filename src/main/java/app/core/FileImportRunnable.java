package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.activities.FileImportSplashActivity$4;

import java.util.List;

/**
 * Holds the list until run, then hands it to invokeOnFilesLoaded on whichever thread runs this.
 * The reference is kept, not copied.
 */
public class FileImportRunnable implements Runnable {
    private final FileImportSplashActivity$4 activity;
    private final List files;

    public FileImportRunnable(final FileImportSplashActivity$4 activity,
                               final List files) {
        this.activity = activity;
        this.files = files;
    }

    @Override
    public void run() {
        FileImportSplashActivity$4.invokeOnFilesLoaded(this.activity, this.files);
    }
}
