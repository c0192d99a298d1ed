/*
 * Deletes one encrypted file, either locally or from a vault's remote storage, and reports
 * progress as DeleteProgressEvent strings tagged with groupId and itemId. The constructor takes
 * the file and its database model out of the container, and run then lets a check resolved at
 * runtime choose the path. On the local path it calls a second resolved method with the vault id
 * and model, then removes the backup paths and the file itself. On the remote path it deletes up
 * to four stored parts in a fixed order. The shared failed flag, set by both the catch blocks and
 * deleteListener, stops every later step once one step fails.
 */
package app.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileContainer;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;
import com.lanvozo.andrognito.features.fileEncrypt.models.VaultDBModel;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class DeleteEncryptedFileTask extends BaseTask2 {

    private EncryptedFileContainer fileContainer;
    EncryptedFile2 originalFile;
    EncryptedFileDBModel originalFileModel;
    Vault ulManager;
    /**
     * Passed into every DeleteProgressEvent this task posts.
     */
    int groupId, itemId;
    /**
     * Set only when a vault is given; otherwise it stays null.
     */
    String vaultId;
    VaultDBModel vault;
    /**
     * Number of entries in map; only a count of exactly 4 lets the two thumbnail steps run.
     */
    int fileCount;
    private Map<String,File> map;
    /**
     * Written by run's catch blocks and by deleteListener, and read by run before each remote
     * step.
     */
    boolean failed;

    /**
     * originalFileListener, thumbFileListener and secondHeaderListener only call onFinished;
     * headerListener is the only listener that also posts delete_success.
     */
    private SuccessCallback<Void> originalFileListener= new SuccessCallback<Void>() {
        @Override
        public void onSuccess(Void result) {
            onFinished();
        }
    };
    private SuccessCallback<Void> headerListener = new SuccessCallback<Void>() {
        @Override
        public void onSuccess(Void result) {
            EventBus.getInstance().post(new DeleteProgressEvent(groupId,itemId, "delete_success"));
            onFinished();
        }
    };
    private SuccessCallback<Void> thumbFileListener = new SuccessCallback<Void>() {
        @Override
        public void onSuccess(Void result) {
            onFinished();
        }
    };
    private SuccessCallback<Void> secondHeaderListener = new SuccessCallback<Void>() {
        @Override
        public void onSuccess(Void result) {
            onFinished();
        }
    };
    private CompletionListener<Void> deleteListener = new CompletionListener<Void>() {
        @Override
        public void onFailure(Exception e) {
            // A failed delete marks the task as failed. onFinished is called either way.
            failed=true;
            onFinished();
        }
    };


    public DeleteEncryptedFileTask(Vault fileListFilter, VaultDBModel vault , EncryptedFileContainer fileContainer, int groupId, int itemId){
        super(new JobRequestBuilder(900).withTag("encrypted_file_delete"));
        this.ulManager=fileListFilter;
        this.vault=vault;
        // When vault is null, vaultId stays null, and the local path then passes null as the first
        // argument of the resolved method.
        if(vault!=null){vaultId=vault.getVaultId();}
        this.fileContainer=fileContainer;
        // A null container leaves originalFile and originalFileModel null, and run then performs
        // neither the local delete nor the remote delete.
        if(fileContainer!=null){
            this.originalFile=fileContainer.getEncryptedFile();
        this.originalFileModel=fileContainer.getEncryptedFileDBModel();}
        this.groupId=groupId;
        this.itemId=itemId;
    }

    @Override
    public void run() throws Throwable {
        // delete_started is posted before any work is done, so it is sent even when the resolved
        // check throws.
        EventBus.getInstance().post(new DeleteProgressEvent(groupId,itemId, "delete_started"));
        boolean fileDeleted;
        // the check is resolved reflectively at runtime
        try {
            Object[] args = {originalFileModel};
            fileDeleted = (Boolean) ((Class<?>) ClassResolver.resolve(8, 4, '\u4a51'))
                    .getMethod("\u0971", EncryptedFileDBModel.class).invoke(null, args);
        } catch (Throwable e) {
            // Method.invoke wraps an exception thrown by the target in InvocationTargetException,
            // and rethrowing its cause hands the real exception to the caller of run; errors
            // without a cause, such as a failed lookup, are rethrown as they are.
            Throwable cause = e.getCause();
            if (cause != null) {
                throw cause;
            }
            throw e;
        }
        // A false result selects the local delete, while the remote delete needs a true result
        // with both vault and model present.
        if(!fileDeleted){
            if(originalFileModel !=null){
                try {
                    // The array order matches the getMethod signature (String,
                    // EncryptedFileDBModel): the vault id goes in slot 0 and the model in slot 1.
                    Object[] args = new Object[2];
                    args[1] = originalFileModel;
                    args[0] = vaultId;
                    ((Class<?>) ClassResolver.resolve(36, 4, '\0'))
                            .getMethod("\u02cb", String.class, EncryptedFileDBModel.class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                if(originalFile!=null){
                    // The backup copies that the vault builds for this file are removed first, and
                    // then the file returned by originalFile.getFile() is removed.
                    List<File> fileList= ulManager.buildBackupPaths(originalFile);
                    FileSizes.deleteFiles(fileList,false);
                    FileSizes.deleteFile(originalFile.getFile(),false);
                }
                // Success is posted whenever the model is present, even when originalFile is null
                // and no local file was removed.
                EventBus.getInstance().post(new DeleteProgressEvent(groupId,itemId, "delete_success"));
            }
        } else if(vault!=null && originalFileModel !=null) {
            // remove every stored part of the file from the vault's remote storage
            map= EncryptedFileSplitter.getFilePathsByType(vault,originalFileModel);
            // For example, a map holding only ORIGINAL and ORIGINAL_HEADER gives fileCount 2, so
            // both thumbnail steps are skipped.
            fileCount=map.size();
            File originalFileOnCloud;
            // Each step runs only while nothing has failed so far. failed is set by an
            // ExecutionException or by deleteListener's onFailure.
            if(!failed){
                originalFileOnCloud = map.get("ORIGINAL");
                StorageReference cloudManager = UploadManager.getInstance().getDatabase();
                // Each part is addressed as a child of the vault name, keyed by the local file's
                // name; an ExecutionException from RequestExecutor.execute sets failed in the same
                // way deleteListener does.
                DeleteRequest<Void> request = cloudManager.child(vault.getVaultName()).child(originalFileOnCloud.getName()).delete();
                request.addOnSuccessListener(originalFileListener);
                request.addOnFailureListener(deleteListener);
                try {
                    RequestExecutor.execute(request);
                } catch (ExecutionException e) {
                    failed=true;
                }
            }
            if(!failed){
                File originalHeader;
                originalHeader = map.get("ORIGINAL_HEADER");
                StorageReference cloudManager = UploadManager.getInstance().getDatabase();
                DeleteRequest<Void> request = cloudManager.child(vault.getVaultName()).child(originalHeader.getName()).delete();
                request.addOnSuccessListener(headerListener);
                request.addOnFailureListener(deleteListener);
                try {
                    RequestExecutor.execute(request);
                } catch (ExecutionException e) {
                    failed=true;
                }
            }
            // Once the header step has passed, its listener has posted success, so a later thumbnail
            // failure posts nothing more.
            boolean headerFailed = failed;
            // The thumbnail steps run only when exactly four parts were found and both earlier
            // steps passed.
            if(fileCount==4 && !failed){
                File file;
                file = map.get("THUMBNAIL");
                StorageReference cloudManager = UploadManager.getInstance().getDatabase();
                DeleteRequest<Void> request = cloudManager.child(vault.getVaultName()).child(file.getName()).delete();
                request.addOnSuccessListener(thumbFileListener);
                request.addOnFailureListener(deleteListener);
                try {
                    RequestExecutor.execute(request);
                } catch (ExecutionException e) {
                    failed=true;
                }

            }
            // If the thumbnail delete failed, the thumbnail header is left in place.
            if(fileCount==4 && !failed){
                File file;
                file = map.get("THUMBNAIL_HEADER");
                StorageReference cloudManager = UploadManager.getInstance().getDatabase();
                DeleteRequest<Void> request = cloudManager.child(vault.getVaultName()).child(file.getName()).delete();
                request.addOnSuccessListener(secondHeaderListener);
                request.addOnFailureListener(deleteListener);
                try {
                    RequestExecutor.execute(request);
                } catch (ExecutionException e) {
                    failed=true;
                }

            }
            // headerFailed covers a failure of either the original or its header, because the
            // header step is skipped after the original fails, so one delete_failed is posted for
            // either case.
            if(headerFailed){
                EventBus.getInstance().post(new DeleteProgressEvent(groupId,itemId, "delete_failed"));
            }

        } else{
            // Reached when the check returned true but vault or originalFileModel is null.
            EventBus.getInstance().post(new DeleteProgressEvent(groupId,itemId, "delete_failed"));
        }


    }

    @Override
    protected void onFailure(int calledOnCancel, @Nullable Throwable throwable) {
        // Posts delete_failed for any cancel code and any throwable, including null.
        EventBus.getInstance().post(new DeleteProgressEvent(groupId,itemId, "delete_failed"));
    }

    @Override
    protected ErrorAction createError(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        // Every error gets the default action, whatever the values of runCount and maxRunCount.
        return ErrorAction.defaultAction;
    }

    @Override
    protected int getResultCode() {
        return 1;
    }

    @Override
    public void onFinished() {

    }
}
