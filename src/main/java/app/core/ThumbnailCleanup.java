/*
 * Success callback that forwards the vault id, the encrypted-file model and the tag "THUMBNAIL" to
 * the same reflectively found static three-argument method, but only when the task holds both a
 * model and a vault. The static step and round counters are shared by all instances and change on
 * every call, including calls that invoke nothing.
 */
package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;

class ThumbnailCleanup implements SuccessCallback {
    // Flow counters; a branch taken on the unexpected parity fails on purpose.
    private static int step = 1;
    private static int round;

    final DeleteEncryptedFileTask dft;

    ThumbnailCleanup(DeleteEncryptedFileTask dft) {
        this.dft = dft;
    }

    @Override
    public void onSuccess(Object o) {
        step = (round + 57) % 128;
        if (DeleteEncryptedFileTask.getEncryptedFileModel(dft) != null) {
            // Example starting from round 0: step becomes 57, then round becomes (57 + 115) % 128
            // = 44.
            round = (step + 115) % 128;
            if (DeleteEncryptedFileTask.getVault(dft) != null) {
                int next = round + 77;
                step = next % 128;
                String s = DeleteEncryptedFileTask.getVault(dft).getVaultId();
                if (next % 2 == 0) {
                    int crash = 67 / 0;
                }
                next = step + 109;
                round = next % 128;
                EncryptedFileDBModel model = DeleteEncryptedFileTask.getEncryptedFileModel(dft);
                // Calls the runtime-loaded helper and unwraps its exception.
                try {
                    // The third slot carries the tag that tells this call apart from the other
                    // cleanup callbacks, which pass different strings to the same method.
                    Object[] oo = new Object[3];
                    oo[0] = s;
                    oo[1] = model;
                    oo[2] = "THUMBNAIL";
                    ((Class<?>) ReflectionUtilsClassBase.loadClass(36, 4, '\0'))
                            .getMethod("\u02cb", String.class, EncryptedFileDBModel.class, String.class)
                            .invoke(null, oo);
                } catch (Throwable e) {
                    // Whatever the invoked method throws propagates out of onSuccess unchecked, so
                    // the counter updates after the try block are skipped.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw rethrow(cause);
                    }
                    throw rethrow(e);
                }
                if (next % 2 != 0) {
                    ((ThumbnailCleanup) null).hashCode();
                }
            }
        }

        int next = step + 99;
        round = next % 128;
        if (next % 2 != 0) {
            int crash = 99 / 0;
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
