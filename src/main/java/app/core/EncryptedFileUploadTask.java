/*
 * Uploads the encrypted pieces of one file to remote storage under the vault's name and reports
 * each stage as FileTransferState events on the event bus. runJob goes through the parts in a
 * fixed order: original, then original header, and for a four-part file thumbnail, then thumbnail
 * header. It creates an upload task only for a part whose entry in the file's upload map is an
 * empty string. Each part has its own success callback, which records the returned URL and bumps
 * counters through invokeHidden. SUCCESS is posted by the last part's callback, or by runJob
 * itself when that part needs no upload. The progress listener, cancel() and the failure paths
 * share currentUpload, currentPart, cancelled and the running byte offset bytesBase.
 */
package app.core;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;
import com.lanvozo.andrognito.features.fileEncrypt.models.VaultDBModel;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

public class EncryptedFileUploadTask extends BaseTransferJob {
    private EncryptedFileDBModel encryptedFile;
    /**
     * The most recently created upload task. cancel() acts only when this is non-null, so
     * cancelling before runJob submits a part does nothing.
     */
    private UploadTask currentUpload;
    /**
     * Part label carried by every posted state. runJob sets it to ORIGINAL and then META, and the
     * thumbnail parts keep META because it is not changed again.
     */
    private FileTransferState.FileSource currentPart;
    private VaultDBModel vault;
    /**
     * Byte size of each part, keyed by part name and read from the file model in runJob.
     * markPartStarted and markPartUploaded do nothing while this is null, and a part name absent
     * from it makes the unboxing to long throw NullPointerException.
     */
    private Map<String, Long> partSizes;
    /**
     * Number of split files found for this file. Only the values 2 and 4 decide which callback or
     * branch posts overall success.
     */
    private int partCount;
    /**
     * Once true, runJob starts no further uploads and the progress listener stops posting. It is
     * set by cancel() and when submitting a part throws ExecutionException.
     */
    private boolean cancelled = false;
    /**
     * Taken when the task is constructed, so the transfer rate averages over all time since
     * construction, including any wait before runJob starts.
     */
    private long startNanos = System.nanoTime();
    private long bytesSent = 0;
    /**
     * Sum of the sizes of the parts runJob has already passed, added to each task's own byte count
     * so that progress runs across all parts against totalSize. Parts skipped because they need no
     * upload are still added.
     */
    private long bytesBase = 0;
    private long totalSize;
    /**
     * Scratch value holding the size of the part most recently added to bytesBase.
     */
    private long fileSize;

    public EncryptedFileUploadTask(EncryptedFileDBModel encryptedFileDBModel, VaultDBModel vault) {
        // The job request carries the file's path as its data, together with the tag and the fixed
        // numbers passed here. runJob posts FAILED if either the model or the vault is null, and
        // the callbacks then skip recording.
        super(new JobRequestBuilder(900).setTag("encrypted_file_transfer").setDeadline(1000L).setData(encryptedFileDBModel.getFilePathInternational()));
        this.encryptedFile = encryptedFileDBModel;
        this.vault = vault;
    }

    /**
     * Runs when the original part finishes. If the storage metadata has a URI, it passes the vault
     * id, the file model, the label ORIGINAL and the URI string to the resolved static method,
     * then counts the part as uploaded. It posts no state, because success is reported by a later
     * part.
     */
    private SuccessCallback<UploadTask.UploadResult> originalListener = new SuccessCallback<UploadTask.UploadResult>() {
        @Override
        public void onSuccess(UploadTask.UploadResult result) {
            try {
                if (result.getTask().getMetadata().getUri() != null) {
                    String url = result.getTask().getMetadata().getUri().toString();
                    if (encryptedFile != null && vault != null) {
                        try {
                            invokeHidden(36, 4, '\0', "\u02cf",
                                    new Class<?>[]{String.class, EncryptedFileDBModel.class, String.class, String.class},
                                    vault.getVaultId(), encryptedFile, "ORIGINAL", url);

                            markPartUploaded("ORIGINAL");
                        } catch (ExecutionException | InterruptedException e) {
                            // An ExecutionException or InterruptedException from recording goes to
                            // the error handler and the part is not counted. Any other throwable
                            // reaches the outer catch.
                            ErrorHandler.handle(e);
                        }
                    }
                }
            } catch (Throwable undeclared) {
                // Rethrown unchecked because onSuccess cannot declare the Throwable that
                // invokeHidden and markPartUploaded may throw.
                throw sneakyThrow(undeclared);
            }
        }
    };

    /**
     * Records the header URL. For a two-part file the header is the last part, so this also counts
     * it uploaded, calls markPartStarted for ORIGINAL and posts SUCCESS. For a four-part file it
     * only records the URL.
     */
    private SuccessCallback<UploadTask.UploadResult> headerListener = new SuccessCallback<UploadTask.UploadResult>() {
        @Override
        public void onSuccess(UploadTask.UploadResult result) {
            try {
                if (result.getTask().getMetadata().getUri() != null) {
                    String url = result.getTask().getMetadata().getUri().toString();
                    if (encryptedFile != null && vault != null) {
                        try {
                            invokeHidden(36, 4, '\0', "\u02cf",
                                    new Class<?>[]{String.class, EncryptedFileDBModel.class, String.class, String.class},
                                    vault.getVaultId(), encryptedFile, "ORIGINAL_HEADER", url);
                            // A count of 2 means original plus header only. With 4 parts, success
                            // comes from the thumbnail header callback instead.
                            if (partCount == 2) {
                                markPartUploaded("ORIGINAL_HEADER");

                                markPartStarted("ORIGINAL");
                                // all parts are uploaded, report success
                                FileTransferState state = new FileTransferState(
                                        encryptedFile,
                                        FileTransferState.TransferDirection.UPLOAD,
                                        currentPart,
                                        FileTransferState.TransferStatus.SUCCESS,
                                        EncryptedFileUploadTask.this);
                                state.setProgress(progress);
                                EventBus.getInstance().post(state);
                            }
                        } catch (ExecutionException | InterruptedException e) {
                            ErrorHandler.handle(e);
                            // As for the thumbnail header: the last part of the upload failed.
                            if (partCount == 2) {
                                reportFailure();
                            }
                        }
                    }
                }
            } catch (Throwable undeclared) {
                throw sneakyThrow(undeclared);
            }
        }
    };

    /**
     * Same steps as the original callback, applied to the THUMBNAIL part: it records the URL and
     * counts the part, with no state posted.
     */
    private SuccessCallback<UploadTask.UploadResult> thumbnailListener = new SuccessCallback<UploadTask.UploadResult>() {
        @Override
        public void onSuccess(UploadTask.UploadResult result) {
            try {
                if (result.getTask().getMetadata().getUri() != null) {
                    String url = result.getTask().getMetadata().getUri().toString();
                    if (encryptedFile != null && vault != null) {
                        try {
                            invokeHidden(36, 4, '\0', "\u02cf",
                                    new Class<?>[]{String.class, EncryptedFileDBModel.class, String.class, String.class},
                                    vault.getVaultId(), encryptedFile, "THUMBNAIL", url);

                            markPartUploaded("THUMBNAIL");
                        } catch (ExecutionException | InterruptedException e) {
                            ErrorHandler.handle(e);
                        }
                    }
                }
            } catch (Throwable undeclared) {
                throw sneakyThrow(undeclared);
            }
        }
    };

    /**
     * Final callback of a four-part file. Unlike the header callback, a failed recording here
     * posts FAILED whatever the part count.
     */
    private SuccessCallback<UploadTask.UploadResult> thumbnailHeaderListener = new SuccessCallback<UploadTask.UploadResult>() {
        @Override
        public void onSuccess(UploadTask.UploadResult result) {
            try {
                if (result.getTask().getMetadata().getUri() != null) {
                    String url = result.getTask().getMetadata().getUri().toString();
                    if (encryptedFile != null && vault != null) {
                        try {
                            invokeHidden(36, 4, '\0', "\u02cf",
                                    new Class<?>[]{String.class, EncryptedFileDBModel.class, String.class, String.class},
                                    vault.getVaultId(), encryptedFile, "THUMBNAIL_HEADER", url);
                            // runJob attaches this callback only inside its four-part branch, so
                            // the check holds whenever this runs after such an upload.
                            if (partCount == 4) {
                                markPartUploaded("THUMBNAIL_HEADER");

                                markPartStarted("ORIGINAL");
                                // all parts are uploaded, report success
                                FileTransferState state = new FileTransferState(
                                        encryptedFile,
                                        FileTransferState.TransferDirection.UPLOAD,
                                        currentPart,
                                        FileTransferState.TransferStatus.SUCCESS,
                                        EncryptedFileUploadTask.this);
                                state.setProgress(progress);
                                EventBus.getInstance().post(state);
                            }
                        } catch (ExecutionException | InterruptedException e) {
                            ErrorHandler.handle(e);
                            reportFailure();
                        }
                    }
                }
            } catch (Throwable undeclared) {
                throw sneakyThrow(undeclared);
            }
        }
    };

    /**
     * On each report it posts IN_PROGRESS with bytes done, the total, a speed text and a time-left
     * text. It does nothing for a null result, a null file model or a cancelled task.
     */
    private TransferProgressListener<UploadTask.UploadResult> progressListener = new TransferProgressListener<UploadTask.UploadResult>() {
        @Override
        public void onProgress(UploadTask.UploadResult uploadResult) {
            if (uploadResult != null) {
                if (encryptedFile != null && !cancelled) {
                    // Adds the earlier parts' offset to this task's own count to give progress
                    // over the whole file. For example, with a 6,000,000-byte original passed,
                    // 1,000,000 bytes into the header gives 7,000,000.
                    bytesSent = bytesBase + uploadResult.getBytesTransferred();

                    long elapsedNanos = System.nanoTime() - startNanos;
                    // Despite its name, this holds bytes per second: bytes times 1e9 divided by
                    // elapsed nanoseconds. The +1 avoids dividing by zero. For example, 4,000,000
                    // bytes after 2,000,000,000 ns gives just under 2,000,000.
                    double bytesPerNanos = (double) bytesSent * 1e9 / (elapsedNanos + 1);

                    String bytesPerSecStr = "";
                    // Below one byte per second the speed text stays empty. byteCountToDisplaySize
                    // rounds down to whole units, so 1,500,000 shows as "1 MB".
                    if (bytesPerNanos >= 1) {
                        String bytesPerSecondStr = FileUtils.byteCountToDisplaySize((long) bytesPerNanos);
                        bytesPerSecStr += bytesPerSecondStr + "/s";
                    }

                    long timeLeft = 0L;
                    // Same sum as bytesSent, used to decide whether any bytes have moved yet.
                    long bytesTransferred = bytesBase + uploadResult.getBytesTransferred();
                    if (bytesTransferred > 0) {
                        long bytesLeft = totalSize - bytesTransferred;
                        // This holds the bytes left for now and is divided by the rate below. For
                        // example, totalSize 10,000,000 with 4,000,000 sent at 2,000,000 B/s
                        // passes 3 to SizeFormatter.formatDuration.
                        timeLeft = bytesLeft;
                    }
                    String timeLeftString = "";
                    // The text is built only with a nonzero rate and at least one byte left, so an
                    // overshoot past totalSize leaves it empty. The integer division drops
                    // fractions of a second.
                    if (bytesPerNanos >= 1 && timeLeft >= 1) {
                        String formattedString = SizeFormatter.formatDuration(timeLeft / (long) bytesPerNanos);
                        // " left" is appended only when the formatter returns non-empty text.
                        if (!StringUtils.equals(formattedString, "")) {
                            formattedString += " left";
                        }
                        timeLeftString = formattedString;
                    }

                    FileTransferState state = new FileTransferState(
                            encryptedFile,
                            FileTransferState.TransferDirection.UPLOAD,
                            currentPart,
                            FileTransferState.TransferStatus.IN_PROGRESS,
                            EncryptedFileUploadTask.this);
                    // Carries bytes done, total size, speed text and time-left text for listeners
                    // of the posted state.
                    FileTransferResult result = new FileTransferResult(bytesBase + uploadResult.getBytesTransferred(), totalSize, bytesPerSecStr, timeLeftString);
                    state.setPendingResult(result);
                    state.setProgress(progress);
                    EventBus.getInstance().post(state);
                }
            }
        }
    };

    /**
     * Attached to every part's task. It posts FAILED labelled with whichever part currentPart
     * names at that moment.
     */
    private FailureListener failureListener = new FailureListener() {
        @Override
        public void onFailure() {
            FileTransferState state = new FileTransferState(
                    encryptedFile,
                    FileTransferState.TransferDirection.UPLOAD,
                    currentPart,
                    FileTransferState.TransferStatus.FAILED,
                    EncryptedFileUploadTask.this);
            state.setProgress(progress);
            EventBus.getInstance().post(state);
        }
    };

    /**
     * Reason 1 is only logged as a cancellation by instance id. Every other reason posts FAILED.
     */
    @Override
    protected void onCancelled(int cancelReason, @Nullable Throwable exception) {
        Logger.debug("Cancelled by instance id: %s", cancelReason == 1);

        if (cancelReason != 1) {
            reportFailure();
        }
    }

    /**
     * Every error aborts the job, whatever the attempt counts, so nothing is retried here.
     */
    @Override
    protected ErrorAction errorAction(@NonNull Throwable exception, int attempts, int errorsPerAttempt) {
        return ErrorAction.ABORT;
    }

    @Override
    public void onStop() {
    }

    /**
     * Cancels only the latest created task, sets cancelled so runJob and the progress listener
     * stop, and posts FAILED. With no task yet created, nothing happens.
     */
    @Override
    public void cancel() {
        // cancel task
        if (currentUpload != null) {
            currentUpload.cancel();
            cancelled = true;

            reportFailure();
        }
    }

    @Override
    public void runJob() throws Throwable {
        // A missing file model or vault skips all uploads and posts FAILED in the else branch.
        if (encryptedFile != null && vault != null) {
            // Asks the resolved static method whether this file already counts as uploaded. A true
            // result ends the job with no events, and a null result makes the cast unboxing throw.
            boolean fileUploaded = (Boolean) invokeHidden(8, 4, '\u4a51', "\u0971",
                    new Class<?>[]{EncryptedFileDBModel.class}, encryptedFile);
            if (!fileUploaded) {
                // STARTED_ORIGINAL is posted before any part is examined.
                FileTransferState stateChecking = new FileTransferState(
                        encryptedFile,
                        FileTransferState.TransferDirection.UPLOAD,
                        currentPart,
                        FileTransferState.TransferStatus.STARTED_ORIGINAL,
                        EncryptedFileUploadTask.this);
                stateChecking.setProgress(progress);
                EventBus.getInstance().post(stateChecking);

                // enc upload task
                Map<String, File> filesMap = EncryptedFileSplitter.getFilePathsByType(vault, encryptedFile);
                // Stored URL for each part. If this map is null, nothing happens after
                // STARTED_ORIGINAL.
                Map<String, String> uploads = encryptedFile.getEncryptedFileUploads();
                if (uploads != null) {
                    partSizes = encryptedFile.getEncryptedFileTypes();

                    // The part count comes from the split files found, not from the upload map.
                    partCount = filesMap.size();
                    totalSize = EncryptedFileSplitter.getTotalSizeOf(encryptedFile);

                    // upload each pending part: original, original header, and with
                    // four parts also thumbnail and thumbnail header
                    // OriginalFile
                    File originalFile = filesMap.get("ORIGINAL");
                    // Each part is stored under the encrypted-files root, then the vault name,
                    // then the part file's own name. A part missing from filesMap makes getName
                    // throw NullPointerException.
                    StorageReference originalRef = UploadManager.getInstance().getEncryptedFilesRef()
                            .child(vault.getVaultName())
                            .child(originalFile.getName());

                    currentPart = FileTransferState.FileSource.ORIGINAL;
                    String url = uploads.get("ORIGINAL");

                    if (!cancelled) {
                        // Only an empty-string entry starts an upload. A null entry or any other
                        // text skips the part.
                        if (url != null && StringUtils.equals(url, "")) {
                            // The shared progress and failure listeners are attached together with
                            // this part's own success callback.
                            currentUpload = originalRef.createTask(Uri.fromFile(originalFile));
                            currentUpload.setProgressListener(progressListener);
                            currentUpload.setResultCallback(originalListener);
                            currentUpload.setFailureListener(failureListener);
                            try {
                                // If submitting throws ExecutionException, cancelled is set so
                                // later parts are not started. No FAILED state is posted here.
                                RequestExecutor.submit(currentUpload);
                            } catch (ExecutionException e) {
                                // stop the remaining uploads
                                cancelled = true;
                            }
                        }
                    }

                    // add this part's size to the progress offset
                    fileSize = FileSizes.getSize(originalFile);
                    // Added whether or not the original was uploaded, so the header's progress
                    // starts after the original's bytes.
                    bytesBase += fileSize;

                    File headerFile = filesMap.get("ORIGINAL_HEADER");
                    StorageReference headerRef = UploadManager.getInstance().getEncryptedFilesRef()
                            .child(vault.getVaultName())
                            .child(headerFile.getName());

                    // start meta stuff
                    FileTransferState metaState = new FileTransferState(
                            encryptedFile,
                            FileTransferState.TransferDirection.UPLOAD,
                            currentPart,
                            FileTransferState.TransferStatus.STARTED_META,
                            EncryptedFileUploadTask.this);
                    // metaState is built while currentPart is still ORIGINAL; the switch to META
                    // happens on the next step.
                    metaState.setProgress(progress);
                    EventBus.getInstance().post(metaState);

                    currentPart = FileTransferState.FileSource.META;
                    String realUrl = uploads.get("ORIGINAL_HEADER");

                    if (!cancelled) {
                        if (realUrl != null && StringUtils.equals(realUrl, "")) {
                            currentUpload = headerRef.createTask(Uri.fromFile(headerFile));
                            currentUpload.setProgressListener(progressListener);
                            currentUpload.setResultCallback(headerListener);
                            currentUpload.setFailureListener(failureListener);
                            try {
                                RequestExecutor.submit(currentUpload);
                            } catch (ExecutionException e) {
                                cancelled = true;
                            }
                        } else {
                            // When the header of a two-part file needs no upload, runJob does what
                            // the header callback would: count it, mark ORIGINAL started and post
                            // SUCCESS. It records no URL.
                            if (partCount == 2) {
                                markPartUploaded("ORIGINAL_HEADER");

                                markPartStarted("ORIGINAL");

                                // all parts are uploaded, report success
                                FileTransferState state = new FileTransferState(
                                        encryptedFile,
                                        FileTransferState.TransferDirection.UPLOAD,
                                        currentPart,
                                        FileTransferState.TransferStatus.SUCCESS,
                                        EncryptedFileUploadTask.this);
                                state.setProgress(progress);
                                EventBus.getInstance().post(state);
                            }
                        }
                    }

                    // Thumbnail parts exist only for four-part files, and the header size joins
                    // the offset only in this case.
                    if (partCount == 4) {
                        // add this part's size to the progress offset
                        fileSize = FileSizes.getSize(headerFile);
                        bytesBase += fileSize;

                        // thumbnail uploads
                        File thumbnailFile = filesMap.get("THUMBNAIL");
                        StorageReference thumbnailRef = UploadManager.getInstance().getEncryptedFilesRef()
                                .child(vault.getVaultName())
                                .child(thumbnailFile.getName());

                        String realURL = uploads.get("THUMBNAIL");
                        if (!cancelled) {
                            // Same rule as for the other parts: only an empty stored entry starts
                            // an upload.
                            if (realURL != null && StringUtils.equals(realURL, "")) {
                                currentUpload = thumbnailRef.createTask(Uri.fromFile(thumbnailFile));
                                currentUpload.setProgressListener(progressListener);
                                currentUpload.setResultCallback(thumbnailListener);
                                currentUpload.setFailureListener(failureListener);
                                try {
                                    RequestExecutor.submit(currentUpload);
                                } catch (ExecutionException e) {
                                    cancelled = true;
                                }
                            }
                        }

                        // add this part's size to the progress offset
                        fileSize = FileSizes.getSize(thumbnailFile);
                        // Offset now covers original, header and thumbnail, so the thumbnail
                        // header's progress starts from their combined size.
                        bytesBase += fileSize;

                        // thumbnail header upload
                        File thumbnailHeaderFile = filesMap.get("THUMBNAIL_HEADER");
                        StorageReference thumbnailHeaderRef = UploadManager.getInstance().getEncryptedFilesRef()
                                .child(vault.getVaultName()).child(thumbnailHeaderFile.getName());

                        String realUrl2 = uploads.get("THUMBNAIL_HEADER");
                        if (!cancelled) {
                            if (realUrl2 != null && StringUtils.equals(realUrl2, "")) {
                                currentUpload = thumbnailHeaderRef.createTask(Uri.fromFile(thumbnailHeaderFile));
                                currentUpload.setProgressListener(progressListener);
                                currentUpload.setResultCallback(thumbnailHeaderListener);
                                currentUpload.setFailureListener(failureListener);
                                try {
                                    RequestExecutor.submit(currentUpload);
                                } catch (ExecutionException e) {
                                    cancelled = true;
                                }
                            } else {
                                // Always true inside this block. It mirrors the header branch for
                                // the four-part case, posting SUCCESS without recording a URL.
                                if (partCount == 4) {
                                    markPartUploaded("THUMBNAIL_HEADER");

                                    markPartStarted("ORIGINAL");

                                    // all parts are uploaded, report success
                                    FileTransferState state = new FileTransferState(
                                            encryptedFile,
                                            FileTransferState.TransferDirection.UPLOAD,
                                            currentPart,
                                            FileTransferState.TransferStatus.SUCCESS,
                                            EncryptedFileUploadTask.this);
                                    state.setProgress(progress);
                                    EventBus.getInstance().post(state);
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // currentPart is still its initial null here, since only the other branch sets it.
            FileTransferState state = new FileTransferState(
                    encryptedFile,
                    FileTransferState.TransferDirection.UPLOAD,
                    currentPart,
                    FileTransferState.TransferStatus.FAILED,
                    EncryptedFileUploadTask.this);
            state.setProgress(progress);
            EventBus.getInstance().post(state);
        }
    }

    /**
     * Posts FAILED for the file, labelled with the current part, together with the progress value.
     */
    private void reportFailure() {
        FileTransferState state = new FileTransferState(
                encryptedFile,
                FileTransferState.TransferDirection.UPLOAD,
                currentPart,
                FileTransferState.TransferStatus.FAILED,
                EncryptedFileUploadTask.this);
        state.setProgress(progress);
        EventBus.getInstance().post(state);
    }

    /**
     * Looks up the part's byte size and makes three INCREMENT calls on the resolved class, each to
     * a different method: two pass the size and one passes 1.
     */
    private void markPartStarted(String part) {
        try {
            if (partSizes != null) {
                long size = partSizes.get(part);
                invokeHidden(8, 4, '\u4a51', "\u02cb",
                        new Class<?>[]{long.class, PartCounter.CounterOp.class}, size, PartCounter.CounterOp.INCREMENT);
                invokeHidden(8, 4, '\u4a51', "\u02cf",
                        new Class<?>[]{long.class, PartCounter.CounterOp.class}, size, PartCounter.CounterOp.INCREMENT);
                invokeHidden(8, 4, '\u4a51', "\u02ce",
                        new Class<?>[]{long.class, PartCounter.CounterOp.class}, 1L, PartCounter.CounterOp.INCREMENT);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Same pattern as markPartStarted, with three different method names: two calls pass the
     * part's size and one passes 1.
     */
    private void markPartUploaded(String part) {
        try {
            if (partSizes != null) {
                long size = partSizes.get(part);
                invokeHidden(8, 4, '\u4a51', "\u0971",
                        new Class<?>[]{long.class, PartCounter.CounterOp.class}, size, PartCounter.CounterOp.INCREMENT);
                invokeHidden(8, 4, '\u4a51', "\u02ca",
                        new Class<?>[]{long.class, PartCounter.CounterOp.class}, size, PartCounter.CounterOp.INCREMENT);
                invokeHidden(8, 4, '\u4a51', "\u141d",
                        new Class<?>[]{long.class, PartCounter.CounterOp.class}, 1L, PartCounter.CounterOp.INCREMENT);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Calls a static method, looked up by name, on a class resolved at runtime;
    // the invoked method's own exception is rethrown unwrapped.
    private static Object invokeHidden(int classIndex, int classLength, char classKey, String methodName,
                                       Class<?>[] parameterTypes, Object... args) throws Throwable {
        try {
            // Resolves the class from the three arguments, finds the public method by name and
            // parameter types, and invokes it with a null receiver, so the method must be static.
            return ((Class<?>) ClassResolver.resolve(classIndex, classLength, classKey))
                    .getMethod(methodName, parameterTypes).invoke(null, args);
        } catch (Throwable e) {
            // Reflection wraps the invoked method's own exception as the cause of an
            // InvocationTargetException, so the cause is thrown instead. A throwable with no cause
            // is rethrown as it is.
            Throwable cause = e.getCause();
            if (cause != null) {
                throw cause;
            }
            throw e;
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so any throwable, checked or not, leaves without being
        // declared. The RuntimeException return type only lets callers write "throw
        // sneakyThrow(x)"; it never returns.
        throw (T) thrown;
    }
}
