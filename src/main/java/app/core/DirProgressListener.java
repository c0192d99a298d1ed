/*
 * Reports a directory item's decryption progress to the task's two dialog bars. onProgress and
 * onStart store values in fields, then post runnables for this listener to the main looper.
 * updateProgress then applies those values to the bars. totalBytes stays 0 until onStart sets it.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

class DirProgressListener implements ProgressListener {
    /**
     * Overall percentage, computed in onProgress and read by updateProgress.
     */
    private long lastProgress;
    private long totalBytes;
    private long scaledProgress;

    /**
     * totalBytes is the total for all items and sliceStart the bytes finished before this item;
     * they are stored in baseBytes and overallBytes.
     */
    DirProgressListener(DecryptExportTask decryptExportTask, long totalBytes, long sliceStart) {
        this.task = decryptExportTask;
        this.baseBytes = totalBytes;
        overallBytes = sliceStart;
    }

    final DecryptExportTask task;
    final long overallBytes;
    final long baseBytes;

    @Override
    public void onProgress(final long progress) {
        // With a 1000-byte total, 400 bytes done before this item and 100 reported, 500 within
        // 0..1000 is mapped onto 0..100.
        lastProgress = MathUtils.map(0, baseBytes, 0, 100, progress + overallBytes);
        new Handler(Looper.getMainLooper()).post(new TimedCallbackRunnable(this, progress));
    }

    /**
     * This runs on the main thread. The per-item bar uses the totalBytes set by onStart.
     */
    final void updateProgress(long progress) {
        if (task.progressBar != null) {
            task.progressBar.setProgress((int) lastProgress);
        }
        if (task.secondProgressBar != null) {
            // The per-item bar uses the size from onStart, not the constructor total.
            scaledProgress = MathUtils.map(0, totalBytes, 0, 100, progress);
            task.secondProgressBar.setProgress((int) scaledProgress);
        }
    }

    @Override
    public void onStart(long totalBytes) {
        this.totalBytes = totalBytes;
        new Handler(Looper.getMainLooper()).post(new CallbackRunnable(this));
    }

    final void prepareProgress() {
        if (task.secondProgressBar != null) {
            // Gives the per-item bar the same 0..100 range the mapped values use.
            task.secondProgressBar.setMax(100);
        }
    }

    @Override
    public void onError(int status) {
        // NOT USED
    }

    @Override
    public void onComplete(File file, File file1) {
        // NOT USED
    }
}
