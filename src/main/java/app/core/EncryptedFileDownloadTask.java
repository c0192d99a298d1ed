/*
 * Downloads the remote parts of one vault file into local files and reports on them, starting each
 * part's transfer in turn through RequestExecutor. run() walks the passes and skips any part
 * already on disk at its recorded size. It keeps a running byte offset that the shared progress
 * listener adds to each snapshot. Per-part success callbacks bump reflective counters, and the
 * final part's callback, or run itself when that part is already present, posts SUCCESS. A
 * cancelled flag, set by cancel() or by an execution failure, makes later passes skip their
 * transfers.
 */
package app.core;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;
import com.lanvozo.andrognito.features.fileEncrypt.models.VaultDBModel;

import java.io.File;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Transfers one encrypted file as up to four parts in a fixed order: original, original header,
 * then thumbnail and thumbnail header when there are four parts. Progress and results are posted
 * on EventBus as FileTransferState events.
 */
public class EncryptedFileDownloadTask extends BaseTransferJob {

    private EncryptedFileDBModel fileModel;
    private VaultDBModel vault;
    /**
     * Shared by run, cancel() and the progress listener. Once true, run fetches no further parts
     * and the listener drops every snapshot.
     */
    private boolean cancelled = false;

    /**
     * Throttle state for IN_PROGRESS events and the start time for speed. startNanos is taken at
     * construction, so the rate includes any wait before run starts. lastUpdateTime starts at 0,
     * so the first snapshot sets msSinceUpdate to the current epoch milliseconds, far above 500,
     * and the second snapshot posts.
     */
    private long lastUpdateTime, msSinceUpdate = 0, startNanos = System.nanoTime() ;
    /**
     * cumulativeBytes is the summed size of the parts before the one in flight, and bytesDone adds
     * the live snapshot count to it. Example: with ORIGINAL at 900 bytes, a header snapshot of 40
     * gives bytesDone 940.
     */
    private long bytesDone = 0 , partBytes, totalBytes, cumulativeBytes = 0;

    /**
     * Sizes keyed ORIGINAL, ORIGINAL_HEADER, THUMBNAIL and THUMBNAIL_HEADER. Each lookup is
     * unboxed to long, so the needed keys must be present or a NullPointerException is thrown.
     */
    private Map<String, Long> partSizes;

    /**
     * The transfer started most recently; cancel() stops only this one.
     */
    private TransferTask currentTask;

    /**
     * Copied into every posted event when it is built, so each event carries whichever part was
     * assigned last.
     */
    private FileTransferState.FileSource currentPart;
    /**
     * Count of local part paths. 2 makes the original header finish the file; 4 enables passes
     * three and four and makes the thumbnail header finish it.
     */
    private int fileCount;

    public EncryptedFileDownloadTask(EncryptedFileDBModel fileModel, VaultDBModel vault) {
        super(new JobRequestBuilder(900).setTag("encrypted_file_transfer")
                .setData(fileModel.getFilePathInternational()).setDeadline(1000L));
        this.fileModel = fileModel;
        this.vault = vault;
    }

    @Override
    public void run() throws Throwable {
        // With no model or vault the job posts FAILED and fetches nothing.
        if(fileModel == null || vault == null) {
            notifyFailed();
            return;
        }
        // The whole file is already stored locally, so run returns without posting any event.
        if(EncryptedFileSplitter.isFileComplete(new File(FileSizes.getStorageFile(), vault.getVaultName()), fileModel)) {
            return;
        }
        // Announces the start before any part is fetched; the inherited progress value goes into
        // this and every later event.
        FileTransferState startState = new FileTransferState(
                fileModel,
                FileTransferState.TransferDirection
                        .DOWNLOAD,
                currentPart,
                FileTransferState.TransferStatus
                        .STARTED_ORIGINAL,
                this);
        startState.setProgress(progress);
        EventBus.getDefault().post(startState);


        // Each local File's name doubles as the remote object name under the vault's folder.
        Map<String, File> filesByType = EncryptedFileSplitter
                .getFilePathsByType(vault, fileModel);
        partSizes = fileModel.getEncryptedFileTypes();
        // Without recorded sizes the job stops right after the STARTED event, so neither SUCCESS
        // nor FAILED follows.
        if(partSizes == null) {
            return;
        }
        fileCount = filesByType.size();
        totalBytes = EncryptedFileSplitter.getTotalSizeOf(fileModel);

        /**
         * Pass 1 (original)
         */
        File originalFile = filesByType.get("ORIGINAL");
        StorageReference originalRef = UploadManager.getInstance()
                .getEncryptedFilesRef()
                .child(vault.getVaultName())
                .child(originalFile.getName());
        currentPart = FileTransferState.FileSource.ORIGINAL;
        long originalSize = partSizes.get("ORIGINAL");
        // The fetch runs only if nothing has cancelled the job and the local copy is missing or
        // has the wrong size. An ExecutionException from the executor sets cancelled so the later
        // passes skip.
        if(!cancelled && !isPartComplete(originalFile, originalSize)) {
            currentTask =
                    originalRef.getFile(Uri.fromFile(originalFile));
            currentTask.addProgressListener(progressListener);
            currentTask.addOnSuccessListener(originalCallback);
            currentTask.addOnFailureListener(failureListener);
            try {
                RequestExecutor.execute(currentTask);
            } catch(ExecutionException e) {
                cancelled = true;
            }
        }
        // Added whether or not the part was fetched, so every later snapshot is offset by the
        // whole original size.
        partBytes = partSizes.get("ORIGINAL");
        cumulativeBytes += partBytes;


        /**
         * Pass 2 (meta)
         */
        File metaFile = filesByType.get("ORIGINAL_HEADER");
        StorageReference metaRef = UploadManager.getInstance()
                .getEncryptedFilesRef()
                .child(vault.getVaultName())
                .child(metaFile.getName());
        // Posted before currentPart switches to META, so this event still carries the original's
        // part tag.
        FileTransferState metaStartState = new FileTransferState(
                fileModel,
                FileTransferState.TransferDirection
                        .DOWNLOAD,
                currentPart,
                FileTransferState.TransferStatus.STARTED_META, this);
        metaStartState.setProgress(progress);
        EventBus.getDefault().post(metaStartState);
        currentPart = FileTransferState.FileSource.META;
        long metaSize = partSizes.get("ORIGINAL_HEADER");
        if(!cancelled) {
            if(!isPartComplete(metaFile, metaSize)) {
                currentTask =
                        metaRef.getFile(Uri.fromFile(metaFile));
                currentTask.addProgressListener(progressListener);
                currentTask.addOnSuccessListener(originalHeaderCallback);
                currentTask.addOnFailureListener(failureListener);
                try {
                    RequestExecutor.execute(currentTask);
                } catch(ExecutionException e) {
                    cancelled = true;
                }
            } else if(fileCount == 2) {
                // The header is already on disk for a two-part file, so no success callback will
                // fire. The counters and the SUCCESS event are produced here instead, matching
                // originalHeaderCallback.
                addPartProgress("ORIGINAL_HEADER");
                addPartStats("ORIGINAL");
                FileTransferState fts = new FileTransferState(
                        fileModel,
                        FileTransferState.TransferDirection.DOWNLOAD,
                        currentPart,
                        FileTransferState.TransferStatus.SUCCESS,
                        this);
                fts.setProgress(progress);
                EventBus.getDefault().post(fts);
            }
        }



        // Any count other than 4 ends run after the header pass.
        if(fileCount == 4) {

            /**
             * Pass 3 (thumbnail)
             */
            partBytes = partSizes.get("ORIGINAL_HEADER");
            // The header size joins the offset only on this path, so for two-part files
            // cumulativeBytes never includes it.
            cumulativeBytes += partBytes;
            File thumbFile = filesByType.get("THUMBNAIL");
            StorageReference thumbRef = UploadManager.getInstance()
                    .getEncryptedFilesRef()
                    .child(vault.getVaultName())
                    .child(thumbFile.getName());
            long thumbSize = partSizes.get("THUMBNAIL");
            if(!cancelled && !isPartComplete(thumbFile, thumbSize)) {
                currentTask =
                        thumbRef.getFile(
                                Uri.fromFile(thumbFile));
                currentTask.addProgressListener(progressListener);
                currentTask
                        .addOnSuccessListener(thumbnailCallback);
                currentTask.addOnFailureListener(failureListener);
                try {
                    RequestExecutor.execute(currentTask);
                } catch(ExecutionException e) {
                    cancelled = true;
                }
            }
            partBytes = partSizes.get("THUMBNAIL");
            cumulativeBytes += partBytes;


            /**
             * Pass 4 (thumbnail header)
             */
            File thumbHeaderFile = filesByType.get("THUMBNAIL_HEADER");
            StorageReference thumbHeaderRef = UploadManager.getInstance()
                    .getEncryptedFilesRef()
                    .child(vault.getVaultName())
                    .child(thumbHeaderFile.getName());
            long thumbHeaderSize = partSizes.get("THUMBNAIL_HEADER");
            // A cancelled job returns before the last pass, so no SUCCESS is posted.
            if(cancelled) {
                return;
            }
            if(!isPartComplete(thumbHeaderFile, thumbHeaderSize)) {
                currentTask =
                        thumbHeaderRef.getFile(Uri.fromFile(thumbHeaderFile));
                currentTask.addProgressListener(progressListener);
                currentTask
                        .addOnSuccessListener(thumbnailHeaderCallback);
                currentTask.addOnFailureListener(failureListener);
                try {
                    RequestExecutor.execute(currentTask);
                } catch(ExecutionException e) {
                    cancelled = true;
                }
            } else if(fileCount == 4) {
                // The thumbnail header is already on disk, so this finishes the four-part file in
                // place of thumbnailHeaderCallback.
                addPartProgress("THUMBNAIL_HEADER");
                addPartStats("ORIGINAL");
                FileTransferState fts =
                        new FileTransferState(
                                fileModel,
                                FileTransferState.TransferDirection.DOWNLOAD,
                                currentPart,
                                FileTransferState.TransferStatus.SUCCESS,
                                this);
                fts.setProgress(progress);
                EventBus.getDefault().post(fts);
            }

        }


    }

    @Override
    protected void onCancelled(int cause, @Nullable Throwable exception) {
        // Logs whether cause equals 1. Only other causes post FAILED.
        Logger.debug("Cancelled by instance Id: %s", cause == 1);
        if(cause != 1) {
            notifyFailed();
        }
    }

    @Override
    protected ErrorAction shouldRetry(@NonNull Throwable exception, int
            failCount, int maxRetries) {
        // Returns FAIL for every exception and fail count, so the base job is never told to retry.
        return ErrorAction.FAIL;
    }

    @Override
    public void onStop() {

    }

    @Override
    public void cancel() {
        // Works only once a transfer exists. Called earlier, it does nothing, not even setting
        // cancelled.
        if(currentTask != null) {
            currentTask.cancel();
            cancelled = true;
            notifyFailed();
        }
    }

    /**
     * Posts FAILED tagged with the current part. It is reached from run's null check, cancel(),
     * onCancelled and failureListener.
     */
    private void notifyFailed() {
        FileTransferState fts =
                new FileTransferState(
                        fileModel,
                        FileTransferState.TransferDirection.DOWNLOAD,
                        currentPart,
                        FileTransferState.TransferStatus.FAILED,
                        this);
        fts.setProgress(progress);
        EventBus.getDefault().post(fts);
    }


    /**
     * Bumps two reflective counters, one by the named part's size and one by 1. A null size map
     * makes it a no-op.
     */
    private void addPartStats(String part) {
        if(partSizes != null) {
            invokeCounter("\u02cb", partSizes.get(part));
            invokeCounter("\u02ce", 1L);
        }
    }

    /**
     * Same pattern as addPartStats but with a different counter pair. The callbacks call it once
     * per finished part.
     */
    private void addPartProgress(String part) {
        if(partSizes != null) {
            invokeCounter("\u0971", partSizes.get(part));
            invokeCounter("\u141d", 1L);
        }
    }

    /** Calls a counter method, looked up by reflection, with the amount and an increment operation. */
    private static void invokeCounter(String methodName, long amount) {
        try {
            // The arguments are ordered amount, then INCREMENT, to match the looked-up (long,
            // CounterOp) signature.
            Object[] args = new Object[2];
            args[1] = PartCounter.CounterOp.INCREMENT;
            args[0] = amount;
            ((Class<?>) ReflectionLoader.loadClass(8, 4, '\u4a51'))
                    .getMethod(methodName, long.class, PartCounter.CounterOp.class)
                    .invoke(null, args);
        } catch(Throwable e) {
            // Reflection wraps the invoked method's own exception, so the cause is rethrown when
            // there is one; otherwise the lookup error itself is rethrown.
            Throwable cause = e.getCause();
            throw sneakyThrow(cause != null ? cause : e);
        }
    }

    /**
     * Rethrows any Throwable unchecked: the cast to T is erased, so checked exceptions pass
     * without being declared. The RuntimeException return type lets callers write throw
     * sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * A part counts as done only if the file exists and its size matches exactly, so a shorter
     * partial file is fetched again.
     */
    private boolean isPartComplete(File f, long s) {
        return f.exists() && (FileSizes.getSize(f) == s);
    }

    /**
     * Success of the original only bumps its progress counters; the file is reported as finished
     * by a later header callback.
     */
    private SuccessCallback<TransferTask.Snapshot>
            originalCallback =
            new SuccessCallback<TransferTask.Snapshot>() {
                @Override
                public void onSuccess(
                        TransferTask.Snapshot result) {
                    onOriginalResult(result);
                }

                public void onOriginalResult(TransferTask.Snapshot lastSnapshot) {
                    if(lastSnapshot != null) {
                        addPartProgress("ORIGINAL");
                    }
                }
            };

    /**
     * Finishes a two-part file: it counts the header, records stats with the original's size, and
     * posts SUCCESS. For any other count it does nothing.
     */
    private SuccessCallback<TransferTask.Snapshot>
            originalHeaderCallback =
            new SuccessCallback<TransferTask.Snapshot>() {
                @Override
                public void onSuccess(
                        TransferTask.Snapshot result) {
                    onOriginalHeaderResult(result);
                }

                public void onOriginalHeaderResult(TransferTask.Snapshot lastSnapshot) {
                    if(lastSnapshot != null && fileCount == 2) {
                        addPartProgress("ORIGINAL_HEADER");
                        addPartStats("ORIGINAL");
                        FileTransferState fts = new FileTransferState(
                                fileModel,
                                FileTransferState.TransferDirection
                                        .DOWNLOAD,
                                currentPart,
                                FileTransferState.TransferStatus
                                        .SUCCESS,
                                EncryptedFileDownloadTask.this);
                        fts.setProgress(progress);
                        EventBus.getDefault().post(fts);
                    }
                }
            };

    /**
     * Counts the thumbnail only; the thumbnail header callback reports the file as finished.
     */
    private SuccessCallback<TransferTask.Snapshot>
            thumbnailCallback =
            new SuccessCallback<TransferTask.Snapshot>() {
                @Override
                public void onSuccess(
                        TransferTask.Snapshot result) {
                    onThumbnailResult(result);
                }

                public void onThumbnailResult(TransferTask.Snapshot lastSnapshot) {
                    if(lastSnapshot != null) {
                        addPartProgress("THUMBNAIL");
                    }
                }
            };

    /**
     * Finishes a four-part file the same way originalHeaderCallback finishes a two-part one.
     */
    private SuccessCallback<TransferTask.Snapshot>
            thumbnailHeaderCallback =
            new SuccessCallback<TransferTask.Snapshot>() {
                @Override
                public void onSuccess(
                        TransferTask.Snapshot result) {
                    onThumbnailHeaderResult(result);
                }

                public void onThumbnailHeaderResult(TransferTask.Snapshot lastSnapshot) {
                    if(lastSnapshot != null && fileCount == 4) {
                        addPartProgress("THUMBNAIL_HEADER");
                        addPartStats("ORIGINAL");
                        FileTransferState fts = new FileTransferState(
                                fileModel,
                                FileTransferState.TransferDirection
                                        .DOWNLOAD,
                                currentPart,
                                FileTransferState.TransferStatus
                                        .SUCCESS,
                                EncryptedFileDownloadTask.this);
                        fts.setProgress(progress);
                        EventBus.getDefault().post(fts);
                    }
                }
            };

    /**
     * Shared by every pass. It turns each snapshot into an overall byte count, speed and ETA, and
     * posts IN_PROGRESS at most about once per 500 ms.
     */
    private TransferProgressListener<TransferTask.Snapshot>
            progressListener =
            new TransferProgressListener<TransferTask.Snapshot>() {
                @Override
                public void onProgress(
                        TransferTask.Snapshot snapshot) {
                    if(snapshot != null) {
                        if(cancelled) {
                            return;
                        }
                        bytesDone = cumulativeBytes + snapshot.getBytesTransferred();
                        long elapsedNanos = System.nanoTime() - startNanos;
                        // Speed is the overall byte count over the time since construction; adding
                        // 1 ns keeps the divisor nonzero. Example: 2,000,000 bytes after 1 s gives
                        // 2,000,000 B/s, shown as "1 MB/s" because byteCountToDisplaySize
                        // truncates to whole units.
                        double speedBytesPerSec = (double)
                                bytesDone * 1_000_000_000.0 / (elapsedNanos + 1);
                        String speedStr = speedBytesPerSec >= 1 ? FileUtils
                                .byteCountToDisplaySize((long) speedBytesPerSec) + "/s" : "";
                        // Example: totalBytes 10,000,000 and bytesDone 2,000,000 leave 8,000,000
                        // bytes, so etaSeconds is 8,000,000 / 2,000,000 = 4.
                        long remaining = bytesDone > 0 ? (totalBytes - bytesDone) : 0;
                        String etaStr = "";
                        if(speedBytesPerSec >= 1 && remaining >= 1) {
                            long etaSeconds = remaining / (long) speedBytesPerSec;

                            etaStr = SizeFormatter.formatDuration(etaSeconds);
                            if(!StringUtils.equals(etaStr, "")) {
                                etaStr += " left";
                            }
                        }
                        // The gap is measured only on snapshots that do not post, and checked on
                        // the next one. An event therefore goes out one snapshot after more than
                        // 500 ms has passed since the last post.
                        if(msSinceUpdate > 500) {
                            FileTransferState fts = new FileTransferState(
                                    fileModel,
                                    FileTransferState.TransferDirection.DOWNLOAD,
                                    currentPart,
                                    FileTransferState.TransferStatus.IN_PROGRESS,
                                    EncryptedFileDownloadTask.this);
                            fts.setPendingResult(new FileTransferResult(
                                    cumulativeBytes + snapshot.getBytesTransferred(),
                                    totalBytes,
                                    speedStr,
                                    etaStr
                            ));
                            fts.setProgress(progress);
                            EventBus.getDefault().post(fts);

                            // currentTimeMillis and Date.getTime both give epoch milliseconds, so
                            // the gap below is consistent.
                            lastUpdateTime = System.currentTimeMillis();
                            msSinceUpdate = 0;
                        } else {
                            msSinceUpdate = new Date().getTime() - lastUpdateTime;
                        }
                    }
                }
            };

    /**
     * A failure of any part posts FAILED but leaves cancelled unset, so run goes on to the next
     * pass.
     */
    private CompletionListener failureListener =
            new CompletionListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    notifyFailed();
                }
            };

}
