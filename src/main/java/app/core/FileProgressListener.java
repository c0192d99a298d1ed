/*
 * Reports a single file's decryption progress to the task's two dialog bars. onProgress maps the
 * running offset across all items into the overall value, and onStart records this file's size.
 * Both store values in fields before posting runnables for this listener to the main looper, where
 * the bars are set.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * The constructor's totalBytes is the total for all items and sliceStart is the bytes done before
 * this file. The totalBytes field is this file's own size, set by onStart.
 */
class FileProgressListener implements ProgressListener {

    private long totalBytes;
    /**
     * Per-item percentage, computed in updateProgress from the onStart size.
     */
    private long lastProgress;
    /**
     * Overall percentage, computed in onProgress.
     */
    private long scaledProgress;


    FileProgressListener(DecryptExportTask decryptExportTask, long totalBytes, long sliceStart) {
        this.task = decryptExportTask;
        this.baseBytes = totalBytes;
        overallBytes = sliceStart;
    }

    final DecryptExportTask task;
    final long overallBytes;
    final long baseBytes;

    @Override
    public void onProgress(long progress) {
        // With a 1000-byte total, 400 bytes done before this file and 100 reported, 500 within
        // 0..1000 is mapped onto 0..100.
        scaledProgress = MathUtils.map(0, baseBytes, 0, 100, progress + overallBytes);
        new Handler(Looper.getMainLooper()).post(new FileProgressRunnable(this, progress));
    }

    final void updateProgress(long progress) {
        if (task.progressBar != null) {
            task.progressBar.setProgress((int) scaledProgress);
        }
        if (task.secondProgressBar != null) {
            // totalBytes is 0 until onStart has run.
            lastProgress = MathUtils.map(0, totalBytes, 0, 100, progress);
            task.secondProgressBar.setProgress((int) lastProgress);
        }
    }

    @Override
    public void onStart(long totalBytes) {
        this.totalBytes = totalBytes;
        new Handler(Looper.getMainLooper()).post(new ExportProgressMaxRunnable(this));
    }

    final void prepareProgress() {
        if (task.secondProgressBar != null) {
            // Matches the 0..100 range of the mapped values.
            task.secondProgressBar.setMax(100);
        }
    }

    @Override
    public void onError(int status) {
        // Not Used
    }

    @Override
    public void onComplete(File plainTextFile, File cipherTextFile) {
        // NOT USED
    }
}
