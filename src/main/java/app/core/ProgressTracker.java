/*
 * Receives progress callbacks for a DecryptFileTask and records the outcome in the task's
 * fileReady flag. View updates are posted to the main looper through a Handler, so UI work runs on
 * the main thread whichever thread reports.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.lanvozo.andrognito.R;

import java.io.File;

class ProgressTracker implements ProgressListener {
    final DecryptFileTask task;
    /**
     * Full size passed to onStart; updateProgress scales against it, so it must be set before
     * progress is reported.
     */
    private long total;

    ProgressTracker(final DecryptFileTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(final long progress) {
        new Handler(Looper.getMainLooper()).post((Runnable) new TimeoutRunnable(this, progress));
    }

    final void updateProgress(final long n) {
        if (this.task.progressView != null) {
            // Maps n from the range 0..total onto 0..100, matching the maximum of 100 set in
            // setMaxProgress.
            this.task.progressView.setProgress((int) MathUtils.map(0L, this.total, 0L, 100L, n));
        }
    }

    @Override
    public void onStart(final long amount) {
        this.total = amount;
        new Handler(Looper.getMainLooper()).post(new DecryptFileProgressMaxRunnable(this));
    }

    final void setMaxProgress() {
        if (this.task.progressView != null) {
            this.task.progressView.setMax(100);
        }
    }

    @Override
    public void onError(final int n) {
        // Only the flag changes; the dialog stays up until showResult dismisses it.
        this.task.fileReady = false;
    }

    @Override
    public void onComplete(final File file, final File file2) {
        this.task.fileReady = true;
        new Handler(Looper.getMainLooper()).post((Runnable) new TaskRunnable(this));
    }

    final void showFinishing() {
        if (this.task.dialog != null) {
            this.task.progressView.setVisibility(View.GONE);
            this.task.progressBar.setVisibility(View.VISIBLE);
            this.task.statusText.setText((CharSequence) ResourceUtils.getString(R.string.decrypting_files));
        }
    }
}
