package app.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * A job that moves one encrypted file to or from cloud storage ({@link EncryptedFileUploadTask},
 * {@link EncryptedFileDownloadTask}). It carries its place in a batch of transfers, which its
 * {@link FileTransferState} events report, and can be asked to stop ({@link #cancel()}).
 * Its hooks are the last names of the {@link BaseTask2} chains: body {@link #run()} then
 * {@link #runJob()}, cancel hook {@link #onCancelled}, retry answer {@link #errorAction}.
 */
public abstract class BaseTransferJob extends BaseTask2 {

    /** Place of this transfer in its batch, or null when it runs alone. */
    protected FileTransferState.Progress progress;

    protected BaseTransferJob(JobRequestBuilder params) {
        super(params);
    }

    /** Sets the place of this transfer in its batch. */
    public void setProgress(FileTransferState.Progress progress) {
        this.progress = progress;
    }

    public FileTransferState.Progress getProgress() {
        return progress;
    }

    /** Stops the transfer in progress; with none running there is nothing to stop. */
    public void cancel() {
    }

    @Override
    public void syncFiles() throws Throwable {
        run();
    }

    public void run() throws Throwable {
        runJob();
    }

    /** The transfer itself; does nothing unless overridden. */
    public void runJob() throws Throwable {
    }

    @Override
    protected void onRetryFailed(int reason, @Nullable Throwable error) {
        onCancelled(reason, error);
    }

    /** The job was given up, with a {@code BaseTask2.REASON_} constant and the last error. */
    protected void onCancelled(int reason, @Nullable Throwable error) {
    }

    @Override
    protected ErrorAction decideRetry(@NonNull Throwable error, int runCount, int maxRunCount) {
        return errorAction(error, runCount, maxRunCount);
    }

    /** Whether a failed run is run again; by default while the retry limit allows. */
    protected ErrorAction errorAction(@NonNull Throwable error, int runCount, int maxRunCount) {
        return ErrorAction.DEFAULT;
    }
}
