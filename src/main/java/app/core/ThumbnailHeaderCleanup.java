/*
 * Success callback that runs two stages against its task. The first stage runs when both an
 * encrypted-file model and a vault exist, and passes the vault id, the model and the tag
 * "THUMBNAIL_HEADER" to a reflectively found static method. The second stage runs only when the
 * task's delete mode is 4 and a model exists. It calls a two-argument overload with the target
 * vault id, deletes the backup paths and the file itself if an encrypted file is present, and then
 * dispatches a delete_success progress event. An exception from either stage escapes unchecked and
 * stops everything after it, including the event.
 */
package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;

class ThumbnailHeaderCleanup implements SuccessCallback {
    // Flow counters; a branch taken on the unexpected parity fails on purpose.
    private static int step = 1;
    private static int round;

    final DeleteEncryptedFileTask dft;

    ThumbnailHeaderCleanup(DeleteEncryptedFileTask dft) {
        this.dft = dft;
    }

    @Override
    public void onSuccess(Object o) {
        // Example starting from round 0: step becomes 99, round becomes 112 and then 32, next is
        // 79, so step ends at 79.
        step = (round + 99) % 128;
        if (DeleteEncryptedFileTask.getEncryptedFileModel(dft) != null) {
            round = (step + 13) % 128;
            if (DeleteEncryptedFileTask.getVault(dft) != null) {
                round = (step + 61) % 128;
                String s = DeleteEncryptedFileTask.getVault(dft).getVaultId();
                int next = round + 47;
                step = next % 128;
                EncryptedFileDBModel model = DeleteEncryptedFileTask.getEncryptedFileModel(dft);
                // Calls the runtime-loaded helper and unwraps its exception.
                try {
                    Object[] oo = new Object[3];
                    oo[0] = s;
                    oo[1] = model;
                    oo[2] = "THUMBNAIL_HEADER";
                    ((Class<?>) ReflectionUtilsClassBase.loadClass(36, 4, '\0'))
                            .getMethod("\u02cb", String.class, EncryptedFileDBModel.class, String.class)
                            .invoke(null, oo);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw rethrow(cause);
                    }
                    throw rethrow(e);
                }
                if (next % 2 == 0) {
                    int crash = 53 / 0;
                }
            }
        }

        // This check does not depend on the first stage and needs no vault, because it reads the
        // target vault id; a null vault skips only the first stage.
        if (DeleteEncryptedFileTask.getDeleteMode(dft) == 4) {
            step = (round + 51) % 128;
            if (DeleteEncryptedFileTask.getEncryptedFileModel(dft) != null) {
                round = (step + 1) % 128;
                String s = DeleteEncryptedFileTask.getTargetVaultId(dft);
                EncryptedFileDBModel model = DeleteEncryptedFileTask.getEncryptedFileModel(dft);
                step = (round + 99) % 128;
                try {
                    // The array holds only two elements, to match the overload looked up with
                    // (String, EncryptedFileDBModel).
                    Object[] oo = new Object[2];
                    oo[0] = s;
                    oo[1] = model;
                    ((Class<?>) ReflectionUtilsClassBase.loadClass(36, 4, '\0'))
                            .getMethod("\u02cb", String.class, EncryptedFileDBModel.class)
                            .invoke(null, oo);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw rethrow(cause);
                    }
                    throw rethrow(e);
                }

                if (DeleteEncryptedFileTask.getEncryptedFile(dft) != null) {
                    int next = step + 115;
                    round = next % 128;
                    if (next % 2 != 0) {
                        ((ThumbnailHeaderCleanup) null).hashCode();
                    }
                    // Backup paths are deleted before the file itself and always with a false
                    // flag; the flag for the file follows the parity below instead.
                    FileSizes.deletePaths(DeleteEncryptedFileTask.getFileHelper(dft)
                            .buildBackupPaths(DeleteEncryptedFileTask.getEncryptedFile(dft)), false);
                    EncryptedFile2 ef2 = DeleteEncryptedFileTask.getEncryptedFile(dft);
                    next = round + 5;
                    step = next % 128;
                    // Example: round 0 gives next 5, which is odd, so the file is deleted with
                    // false; round 1 gives 6, so it is deleted with true.
                    if (next % 2 != 0) {
                        FileSizes.deleteFile(ef2.getFile(), false);
                    } else {
                        FileSizes.deleteFile(ef2.getFile(), true);
                    }
                    step = (round + 111) % 128;
                }

                // The key and value are taken from the task as they are; this point is reached
                // only when the calls above did not throw.
                EventDispatcher dispatcher = EventDispatcher.getInstance();
                DeleteProgressEvent event = new DeleteProgressEvent(DeleteEncryptedFileTask.getResultKey(dft),
                        DeleteEncryptedFileTask.getResultValue(dft), "delete_success");
                int next = round + 49;
                step = next % 128;
                dispatcher.dispatch(event);
                if (next % 2 == 0) {
                    ((ThumbnailHeaderCleanup) null).hashCode();
                }
                step = (round + 47) % 128;
            }
        }
        step = (round + 15) % 128;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets any throwable, checked or not, leave without a throws
        // clause.
        throw (T) thrown;
    }
}
