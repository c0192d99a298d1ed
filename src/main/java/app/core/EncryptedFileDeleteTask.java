/*
 * Deletes the remote parts of one encrypted file, stored under the vault's name, and reports
 * progress as events. deleteFiles posts delete_started. For the types the record marks as
 * uploaded, it then awaits one delete request after another: ORIGINAL, ORIGINAL_HEADER and, only
 * when there are four local paths, THUMBNAIL and THUMBNAIL_HEADER. Each success callback hands the
 * part's type key to a reflectively resolved method and may pass sizes with DECREMENT, and the
 * last part for the file's path count posts delete_success. A failed await or the failure listener
 * sets the shared failed flag, and that flag skips every part still to come. legacyMode only picks
 * which of two event classes carries each message.
 */
package app.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;
import com.lanvozo.andrognito.features.fileEncrypt.models.VaultDBModel;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.apache.commons.lang3.StringUtils;

/**
 * One instance handles one file, and it keeps its progress in fields that the callbacks below read
 * and change.
 */
public class EncryptedFileDeleteTask extends BaseTask2 {

    /**
     * The file record being deleted. The callbacks read this field, not the local File variables
     * that hide it inside deleteFiles.
     */
    private EncryptedFileDBModel encryptedFile;
    private VaultDBModel vault;
    /**
     * index and total are copied unchanged into every event this task posts.
     */
    private int index;
    private int total;
    /**
     * Maps a type key to its size. It is filled only once the record's uploads map is non-null,
     * and decrementSize and decrementUsage read it by key.
     */
    private Map<String, Long> encryptedFileTypes;
    /**
     * The number of local paths for the file. A count of 2 means original and header only, and 4
     * adds the thumbnail parts. The header callbacks test this count to decide whether they finish
     * the file.
     */
    private int fileCount;
    /**
     * Set by a failed await or by failureCallback. Each later part checks it first, so one failure
     * stops the rest of the chain.
     */
    private boolean failed = false;
    private boolean legacyMode;

    public EncryptedFileDeleteTask(EncryptedFileDBModel encryptedFile, VaultDBModel vault, int selectedIndex, int totalCount, boolean legacyMode) {
        // Every task of this class is built with the same group key.
        super(new JobRequestBuilder(900)
                .groupBy("encrypted_file_delete"));
        this.encryptedFile = encryptedFile;
        this.vault = vault;
        this.index = selectedIndex;
        this.total = totalCount;
        this.legacyMode = legacyMode;
    }

    @Override
    public void deleteFiles() throws Throwable {
        // Both branches send the same status string and the same arguments; only the event class
        // differs.
        if(legacyMode) {
            EventBus.getDefault().post(new EncryptedFileCloudDeleteEvent("delete_started", encryptedFile, index, total));
        }
        else {
            EventBus.getDefault().post(new CloudDeleteEvent("delete_started", encryptedFile, index, total));
        }
        // If the vault or the record is null, nothing is deleted and the outer else posts
        // delete_failed.
        if (vault != null && encryptedFile != null) {
            Map<String, File> files = EncryptedFileSplitter.getFilePathsByType(vault, encryptedFile);
            Map<String, String> encryptedFileUploads = encryptedFile.getEncryptedFileUploads();

            if (encryptedFileUploads != null) {
                encryptedFileTypes = encryptedFile.getEncryptedFileTypes();

                if (encryptedFileTypes != null) {
                    // The count comes from the local paths, not from the uploads map. For example,
                    // ORIGINAL plus ORIGINAL_HEADER paths give 2.
                    fileCount = files.size();
                    // A part counts as uploaded only when its entry is non-null and not empty. A
                    // missing or empty entry skips the part without setting failed.
                    String fileProperty = encryptedFileUploads.get("ORIGINAL");
                    if (!failed && fileProperty != null && !StringUtils.equals(fileProperty, "")) {
                        // This local File is visible only inside this block. The event calls and
                        // callbacks still use the record field.
                        File encryptedFile = files.get("ORIGINAL");
                        // The remote path is the vault name followed by the local file's name for
                        // this type.
                        DeleteRequest<Void> req = UploadManager.getInstance().getEncryptedFilesRef().child(vault.getVaultName()).child(encryptedFile.getName()).delete();
                        req.addSuccessCallback(originalDeleteCallback);
                        req.addFailureListener(failureCallback);
                        try {
                            // Blocks until the request completes. An ExecutionException here sets
                            // failed, so the header and the thumbnail parts are not attempted.
                            RequestExecutor.await(req);
                        } catch (ExecutionException e) {
                            failed = true;
                        }
                    }

                    fileProperty = encryptedFileUploads.get("ORIGINAL_HEADER");
                    // The header is tried only if the original did not fail, which keeps the parts
                    // in order.
                    if (!failed) {
                        if (fileProperty != null && !StringUtils.equals(fileProperty, "")) {
                            File encryptedFile = files.get("ORIGINAL_HEADER");
                            DeleteRequest<Void> req = UploadManager.getInstance().getEncryptedFilesRef().child(vault.getVaultName()).child(encryptedFile.getName()).delete();
                            req.addSuccessCallback(originalHeaderDeleteCallback);
                            req.addFailureListener(failureCallback);
                            try {
                                RequestExecutor.await(req);
                            } catch (ExecutionException e) {
                                failed = true;
                            }
                        } else {
                            //there are only two files to delete
                            if (fileCount == 2) {
                                // With no header upload recorded, no header callback will run. So
                                // this branch posts delete_success itself and makes the same two
                                // decrements that originalHeaderDeleteCallback makes when the
                                // count is 2.
                                if(legacyMode) {
                                    EventBus.getDefault().post(new EncryptedFileCloudDeleteEvent("delete_success", encryptedFile, index, total));
                                }
                                else {
                                    EventBus.getDefault().post(new CloudDeleteEvent("delete_success", encryptedFile, index, total));
                                }
                                // The size is looked up under ORIGINAL_HEADER, while the usage
                                // call below is always given the ORIGINAL size.
                                decrementSize("ORIGINAL_HEADER");
                                decrementUsage("ORIGINAL");
                            }
                        }
                    }

                    // Thumbnail parts are attempted only when there are exactly four local paths.
                    if (fileCount == 4) {
                        fileProperty = encryptedFileUploads.get("THUMBNAIL");
                        if (!failed && fileProperty != null && !StringUtils.equals(fileProperty, "")) {
                            File encryptedFile = files.get("THUMBNAIL");
                            DeleteRequest<Void> req = UploadManager.getInstance().getEncryptedFilesRef().child(vault.getVaultName()).child(encryptedFile.getName()).delete();
                            req.addSuccessCallback(thumbnailDeleteCallback);
                            req.addFailureListener(failureCallback);
                            try {
                                RequestExecutor.await(req);
                            } catch (ExecutionException e) {
                                failed = true;
                            }
                        }

                        fileProperty = encryptedFileUploads.get("THUMBNAIL_HEADER");
                        // As with the original header, the thumbnail header runs only if nothing
                        // before it failed.
                        if (!failed) {
                            if (fileProperty != null && !StringUtils.equals(fileProperty, "")) {
                                File encryptedFile = files.get("THUMBNAIL_HEADER");
                                DeleteRequest<Void> req = UploadManager.getInstance().getEncryptedFilesRef().child(vault.getVaultName()).child(encryptedFile.getName()).delete();
                                req.addSuccessCallback(thumbnailHeaderDeleteCallback);
                                req.addFailureListener(failureCallback);
                                try {
                                    RequestExecutor.await(req);
                                } catch (ExecutionException e) {
                                    failed = true;
                                }
                            } else {
                                if (fileCount == 4) {
                                    // The thumbnail header is not uploaded, so the file is
                                    // finished here rather than in thumbnailHeaderDeleteCallback.
                                    if(legacyMode) {
                                        EventBus.getDefault().post(new EncryptedFileCloudDeleteEvent("delete_success", encryptedFile, index, total));
                                    }
                                    else {
                                        EventBus.getDefault().post(new CloudDeleteEvent("delete_success", encryptedFile, index, total));
                                    }
                                    decrementSize("THUMBNAIL_HEADER");
                                    decrementUsage("ORIGINAL");
                                }
                            }
                        }
                    }
                }
            }
            // Reached after the chain as well. It posts delete_failed only when the record lacked
            // the uploads map or the types map, in which case no request was sent.
            if (encryptedFileUploads == null || encryptedFileTypes == null) {
                if(legacyMode) {
                    EventBus.getDefault().post(new EncryptedFileCloudDeleteEvent("delete_failed", encryptedFile, index, total));
                }
                else {
                    EventBus.getDefault().post(new CloudDeleteEvent("delete_failed", encryptedFile, index, total));
                }
            }
        } else {
            // The vault or the record was null at the start.
            if(legacyMode) {
                EventBus.getDefault().post(new EncryptedFileCloudDeleteEvent("delete_failed", encryptedFile, index, total));
            }
            else {
                EventBus.getDefault().post(new CloudDeleteEvent("delete_failed", encryptedFile, index, total));
            }
        }
    }

    /**
     * Runs after a successful ORIGINAL delete and decrements by the ORIGINAL size. It posts no
     * event, because the file is finished only by a later step.
     */
    private SuccessCallback originalDeleteCallback = new SuccessCallback() {
        @Override
        public void onSuccess(Object result) {
            try {
                if (encryptedFile != null && vault != null) {
                    // The vault id, not the vault name used in the request path, is what gets
                    // passed to the resolved method.
                    String vaultId = vault.getVaultId();
                    try {
                        // Removes the uploaded "ORIGINAL" entry from the stored file record
                        ((Class) ClassResolver.resolve(36, 4, '\0'))
                                .getMethod("\u02cb", String.class, EncryptedFileDBModel.class, String.class)
                                .invoke(null, vaultId, encryptedFile, "ORIGINAL");
                    } catch (Throwable e) {
                        // invoke wraps an exception thrown by the called method in
                        // InvocationTargetException, so its cause is rethrown to surface the real
                        // exception. An exception with no cause is rethrown as it is.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    decrementSize("ORIGINAL");
                }
            } catch (Throwable t) {
                // onSuccess declares no checked exceptions, so sneakyThrow carries any Throwable
                // out unchanged.
                throw sneakyThrow(t);
            }
        }
    };

    /**
     * Looks up the size stored for fileType and passes it with DECREMENT to a static method on a
     * reflectively resolved class. It does nothing while the types map is null.
     */
    private void decrementSize(String fileType) {
        try {
            if (encryptedFileTypes != null) {
                // The Long is unboxed here. A key missing from the map yields null, and the
                // resulting NullPointerException leaves through sneakyThrow.
                long encryptedFileTypeSize = encryptedFileTypes.get(fileType);
                try {
                    ((Class) ClassResolver.resolve(8, 4, '\u4a51'))
                            .getMethod("\u02ca", long.class, PartCounter.CounterOp.class)
                            .invoke(null, encryptedFileTypeSize, PartCounter.CounterOp.DECREMENT);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Resolves the same class as decrementSize but a different method. Each caller in this class
     * passes ORIGINAL, so it is always given the original part's size.
     */
    private void decrementUsage(String fileType) {
        try {
            if (encryptedFileTypes != null) {
                long uploadSize = encryptedFileTypes.get(fileType);
                try {
                    ((Class) ClassResolver.resolve(8, 4, '\u4a51'))
                            .getMethod("\u02cf", long.class, PartCounter.CounterOp.class)
                            .invoke(null, uploadSize, PartCounter.CounterOp.DECREMENT);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Runs after a successful ORIGINAL_HEADER delete.
     */
    private SuccessCallback originalHeaderDeleteCallback = new SuccessCallback() {
        @Override
        public void onSuccess(Object result) {
            try {
                if (encryptedFile != null && vault != null) {
                    String vaultId = vault.getVaultId();
                    try {
                        ((Class) ClassResolver.resolve(36, 4, '\0'))
                                .getMethod("\u02cb", String.class, EncryptedFileDBModel.class, String.class)
                                .invoke(null, vaultId, encryptedFile, "ORIGINAL_HEADER");
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // With two paths this is the last part, so it finishes the file. With four
                    // paths the thumbnail steps finish it instead.
                    if (fileCount == 2) {
                        if(legacyMode) {
                            EventBus.getDefault().post(new EncryptedFileCloudDeleteEvent("delete_success", encryptedFile, index, total));
                        }
                        else {
                            EventBus.getDefault().post(new CloudDeleteEvent("delete_success", encryptedFile, index, total));
                        }
                        decrementSize("ORIGINAL_HEADER");
                        decrementUsage("ORIGINAL");
                    }
                }
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        }
    };

    /**
     * Runs after a successful THUMBNAIL delete. Like the ORIGINAL callback, it decrements by its
     * own part's size and posts nothing.
     */
    private SuccessCallback thumbnailDeleteCallback = new SuccessCallback() {
        @Override
        public void onSuccess(Object result) {
            try {
                if (encryptedFile != null && vault != null) {
                    String vaultId = vault.getVaultId();
                    try {
                        ((Class) ClassResolver.resolve(36, 4, '\0'))
                                .getMethod("\u02cb", String.class, EncryptedFileDBModel.class, String.class)
                                .invoke(null, vaultId, encryptedFile, "THUMBNAIL");
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    decrementSize("THUMBNAIL");
                }
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        }
    };

    /**
     * Runs after a successful THUMBNAIL_HEADER delete.
     */
    private SuccessCallback thumbnailHeaderDeleteCallback = new SuccessCallback() {
        @Override
        public void onSuccess(Object result) {
            try {
                if (encryptedFile != null && vault != null) {
                    String vaultId = vault.getVaultId();
                    try {
                        ((Class) ClassResolver.resolve(36, 4, '\0'))
                                .getMethod("\u02cb", String.class, EncryptedFileDBModel.class, String.class)
                                .invoke(null, vaultId, encryptedFile, "THUMBNAIL_HEADER");
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                }
                // With four paths this is the final part. It posts delete_success, then decrements
                // by the thumbnail header's size and the original's size.
                if (fileCount == 4) {
                    if(legacyMode) {
                        EventBus.getDefault().post(new EncryptedFileCloudDeleteEvent("delete_success", encryptedFile, index, total));
                    }
                    else {
                        EventBus.getDefault().post(new CloudDeleteEvent("delete_success", encryptedFile, index, total));
                    }
                    decrementSize("THUMBNAIL_HEADER");
                    decrementUsage("ORIGINAL");
                }
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        }
    };

    /**
     * The failure listener is shared by every request. It sets failed so that deleteFiles skips
     * the remaining parts, and it posts delete_failed when the record is known.
     */
    private CompletionListener failureCallback = new CompletionListener() {
        @Override
        public void onFailure(@NonNull Exception e) {
            failed = true;
            if (encryptedFile != null) {
                if(legacyMode) {
                    EventBus.getDefault().post(new EncryptedFileCloudDeleteEvent("delete_failed", encryptedFile, index, total));
                }
                else {
                    EventBus.getDefault().post(new CloudDeleteEvent("delete_failed", encryptedFile, index, total));
                }
            }
        }
    };

    @Override
    protected void onJobError(int i, @Nullable Throwable throwable) {
        if(legacyMode) {
            EventBus.getDefault().post(new EncryptedFileCloudDeleteEvent("delete_failed", encryptedFile, index, total));
        }
        else {
            EventBus.getDefault().post(new CloudDeleteEvent("delete_failed", encryptedFile, index, total));
        }
    }

    @Override
    public int getPriority() {
        // A fixed priority, the same for every delete task.
        return 1;
    }

    @Override
    protected ErrorAction shouldRetry(@NonNull Throwable e, int i, int i1) {
        // Errors are never retried; the job is cancelled, and its failure is reported through
        // onJobError.
        return ErrorAction.CANCEL;
    }

    @Override
    public void onStop() {

    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable is thrown as
        // it is. The RuntimeException return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
