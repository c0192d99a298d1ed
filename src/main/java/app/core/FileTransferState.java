/*
 * Mutable record for one upload or download of an EncryptedFileDBModel. It holds the direction,
 * which source is moving (original or meta), a status, the BaseTransferJob listener, and optional
 * pending-result and progress slots. Only the pending result and the progress can change after
 * construction.
 */
package app.core;

import android.support.annotation.Nullable;

import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;

/**
 * Represents the state of a file transfer (upload or download).
 */
public class FileTransferState {

    public enum TransferDirection {
        UPLOAD,
        DOWNLOAD
    }

    public enum TransferStatus {
        STARTED_ORIGINAL,
        STARTED_META,
        IN_PROGRESS,
        SUCCESS,
        FAILED
    }

    public enum FileSource {
        ORIGINAL,
        META
    }

    /**
     * fileModel, direction, source, status and listener are assigned only in the constructor and
     * have no setters, so they stay fixed for the object's lifetime.
     */
    private EncryptedFileDBModel fileModel;
    private TransferDirection direction;
    /**
     * source is stored but has no getter here.
     */
    private FileSource source;
    private TransferStatus status;
    private BaseTransferJob listener;
    /**
     * pendingResult is null until setPendingResult is called, so getPendingResult can return null.
     */
    private FileTransferResult pendingResult;

    private Progress progress;

    public FileTransferState(EncryptedFileDBModel fileModel, TransferDirection direction, FileSource source, TransferStatus status, BaseTransferJob listener) {
        this.fileModel = fileModel;
        this.direction = direction;
        this.source = source;
        this.status = status;
        this.listener = listener;
    }

    public EncryptedFileDBModel getFileModel() {
        return fileModel;
    }

    public TransferDirection getDirection() {
        return direction;
    }

    public TransferStatus getStatus() {
        return status;
    }

    public FileTransferResult getPendingResult() {
        return pendingResult;
    }

    public void setPendingResult(FileTransferResult pendingResult) {
        this.pendingResult = pendingResult;
    }

    public BaseTransferJob getListener() {
        return listener;
    }

    /**
     * Holds the current progress count and total number expected
     */
    public static class Progress {
        /**
         * Package-private with no setters. Progress(3, 10) reports 3 of 10, and nothing checks
         * that current is at most total or that total is positive, so a ratio needs a zero guard.
         */
        int current;
        int total;

        public Progress(int current, int total) {
            this.current = current;
            this.total = total;
        }

        public int getCurrent() {
            return current;
        }

        public int getTotal() {
            return total;
        }
    }

    @Nullable
    public Progress getProgress() {
        return progress;
    }

    public void setProgress(@Nullable Progress progress) {
        this.progress = progress;
    }
}
