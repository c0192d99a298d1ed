/*
 * Bridges decryption progress to DecryptAndOpenTask. onStart records the total size and posts the
 * bar setup, and onProgress posts each position to the main thread for scaling. onComplete and
 * onError set the task's fileReady flag, which decides whether the file is opened.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

class DecryptProgressListener implements ProgressListener {

    private long totalBytes;
    final DecryptAndOpenTask task;

    DecryptProgressListener(DecryptAndOpenTask task) {
        super();
        this.task = task;
    }

    /**
     * Posts rather than touching the bar directly because Android views may only be changed on the
     * main thread.
     */
    @Override
    public void onProgress(long seekPosition) {
        (new Handler(Looper.getMainLooper())).post(new DecryptProgressRunnable(this, seekPosition));
    }

    /**
     * Scaling depends on totalBytes, which stays 0 until onStart has run.
     */
    final void updateProgress(long position) {
        if (task.progressBar != null) {
            // scale the position to a 0-100 percentage of the total bytes
            position = MathUtils.map(0, totalBytes, 0, 100, position);
            task.progressBar.setProgress((int) position);
        }
    }

    @Override
    public void onStart(long bytes) {
        this.totalBytes = bytes;
        (new Handler(Looper.getMainLooper())).post(new ProgressMaxRunnable(this));
    }

    final void initProgressBar() {

        if (task.progressBar != null) {
            task.progressBar.setMax(100);
        }
    }

    @Override
    public void onError(int errorCode) {
        this.task.fileReady = false;
    }

    @Override
    public void onComplete(File file, File file1) {
        task.fileReady = true;
    }
}
