/*
 * Handles a successful delete of an encrypted file. When the task holds both the original file
 * model and a vault, it runs a static method looked up by reflection with the vault id, the model
 * and a header tag. In the two-part case it then runs a second reflective call, removes the backup
 * and original files, and posts a success event keyed by the task's group and item ids. All state
 * is read from the shared task object, and nothing is written back to it.
 */
package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;

class DeleteSuccessCallback implements SuccessCallback {
    final DeleteEncryptedFileTask task;

    DeleteSuccessCallback(DeleteEncryptedFileTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(Object result) {
        // If either is null, the whole callback does nothing and posts no event.
        if (task.originalFileModel != null
                && task.vault != null) {
            String vaultId = task.vault.getVaultId();
            EncryptedFileDBModel model = task.originalFileModel;
            // Static method looked up by name on a class resolved at runtime; the call's own failure is rethrown
            try {
                ((Class<?>) ResourceBootstrap.invokeCharMethod(36, 4, '\0'))
                        .getMethod("\u02cb", String.class, EncryptedFileDBModel.class, String.class)
                        .invoke(null, vaultId, model, "ORIGINAL_HEADER");
            } catch (Throwable e) {
                // Method.invoke wraps an exception thrown by the called method in
                // InvocationTargetException, so getCause yields the real exception. When there is
                // no cause, the lookup or access error itself is rethrown.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(e);
            }
            // Only a delete of two stored parts (fileCount 2, no thumbnail) goes on to the second
            // call, backup cleanup and success event; other counts post no event here.
            if (task.fileCount == 2
                    && task.originalFileModel != null) {
                // This call takes the id from task.vaultId, not from the vault object read above.
                String targetVaultId = task.vaultId;
                EncryptedFileDBModel targetModel = task.originalFileModel;
                try {
                    ((Class<?>) ResourceBootstrap.invokeCharMethod(36, 4, '\0'))
                            .getMethod("\u02cb", String.class, EncryptedFileDBModel.class)
                            .invoke(null, targetVaultId, targetModel);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw sneakyThrow(cause);
                    }
                    throw sneakyThrow(e);
                }
                // When no original file is held, deletion is skipped, but the success event below
                // is still posted.
                if (task.originalFile != null) {
                    Vault backupManager = task.ulManager;
                    EncryptedFile2 backupFile = task.originalFile;
                    // Backup paths are built by the ulManager vault and deleted before the
                    // original file itself.
                    FileSizes.deleteFiles(backupManager.buildBackupPaths(backupFile), false);
                    FileSizes.deleteFile(task.originalFile.getFile(), false);
                }
                EventBus.getDefault().post(new DeleteProgressEvent(task.groupId,
                        task.itemId, "delete_success"));
            }
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so any Throwable, checked or not, propagates without
        // a throws clause. The return type lets callers write "throw sneakyThrow(...)" so the
        // compiler treats the branch as ending.
        throw (T) thrown;
    }
}
