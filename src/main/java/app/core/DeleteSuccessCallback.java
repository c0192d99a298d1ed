package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;

/**
 * Acts only when the task has both an encrypted file and a vault; otherwise this success callback
 * does nothing at all.
 */
class DeleteSuccessCallback implements SuccessCallback {
    final DeleteEncryptedFileTask task;

    DeleteSuccessCallback(DeleteEncryptedFileTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(Object result) {
        if (DeleteEncryptedFileTask.getEncryptedFile(task) != null
                && DeleteEncryptedFileTask.getVault(task) != null) {
            String vaultId = DeleteEncryptedFileTask.getVault(task).getVaultId();
            EncryptedFileDBModel model = DeleteEncryptedFileTask.getEncryptedFile(task);
            // Static method looked up by name on a class resolved at runtime; the call's own failure is rethrown
            try {
                ((Class<?>) ResourceBootstrap.invokeCharMethod(36, 4, '\0'))
                        .getMethod("\u02cb", String.class, EncryptedFileDBModel.class, String.class)
                        .invoke(null, vaultId, model, "ORIGINAL_HEADER");
            } catch (Throwable e) {
                // A null cause means the method lookup failed rather than the call, so the
                // lookup's own throwable is rethrown.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(e);
            }
            // Only delete mode 2 goes on to the second call, backup cleanup and success event;
            // other modes post no event here.
            if (DeleteEncryptedFileTask.getDeleteMode(task) == 2
                    && DeleteEncryptedFileTask.getEncryptedFile(task) != null) {
                String targetVaultId = DeleteEncryptedFileTask.getTargetVaultId(task);
                EncryptedFileDBModel targetModel = DeleteEncryptedFileTask.getEncryptedFile(task);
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
                // The backup's derived paths are removed before the backup file itself, each with
                // the same false flag.
                if (DeleteEncryptedFileTask.getBackupFile(task) != null) {
                    BackupManager backupManager = DeleteEncryptedFileTask.getBackupManager(task);
                    BackupFile backupFile = DeleteEncryptedFileTask.getBackupFile(task);
                    StorageHelper.deleteFiles(backupManager.buildBackupPaths(backupFile), false);
                    StorageHelper.deleteFile(DeleteEncryptedFileTask.getBackupFile(task).getPath(), false);
                }
                // Request code and item position let the receiver match this result to the row
                // that started the delete.
                EventBus.getDefault().post(new ValueHolder2(DeleteEncryptedFileTask.getRequestCode(task),
                        DeleteEncryptedFileTask.getItemPosition(task), "delete_success"));
            }
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so checked exceptions escape undeclared; the
        // RuntimeException return lets callers write throw.
        throw (T) thrown;
    }
}
