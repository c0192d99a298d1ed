/*
 * Runs one import of a file into a vault as a background job and reports each stage as a FileEvent
 * posted on the EventBus. The constructor captures the file, its Uri and, only when the file
 * exists, its absolute path. runTask posts STARTED and hands the Uri to the vault's importFile
 * together with a shared progress listener. That listener posts IN_PROGRESS, ERROR or SUCCESS
 * events, and on completion records the output in the vault model before passing the original to
 * FileSizes.handleOriginal. buildResult answers STOP for every throwable.
 */
package app.core;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptionUnit;
import com.lanvozo.andrognito.features.fileEncrypt.models.FileItem;
import com.lanvozo.andrognito.features.fileEncrypt.models.VaultDBModel;

import java.io.File;

public class EncryptionTask extends BaseTask2 {
    private Vault factory;
    VaultDBModel dbModel;
    String absolutePath;
    FileItem fileItem;
    EncryptionUnit unit;
    boolean encrypting;
    boolean deleteAfter;

    public EncryptionTask(Vault factory, VaultDBModel dbModel, FileItem fileItem, EncryptionUnit unit, boolean encrypting, boolean deleteFile) {
        super(new JobRequestBuilder(900).setTag("encryption"));
        this.factory = factory;
        this.dbModel = dbModel;
        this.fileItem = fileItem;
        this.unit = unit;
        this.encrypting = encrypting;
        this.deleteAfter = deleteFile;

        // A null item, or one whose getFile returns null, leaves uri null, and runTask then posts
        // ERROR instead of importing.
        if (fileItem != null) {
            file = fileItem.getFile();

            if (file != null) {
                uri = Uri.fromFile(file);
                // absolutePath stays null for a file that does not exist at construction, which
                // makes onComplete skip handleOriginal.
                if (file.exists())
                    absolutePath = fileItem.getFile().getAbsolutePath();
            }
        }
    }

    @Override
    protected int getTotalSteps() {
        // The whole import counts as a single step.
        return 1;
    }

    @Override
    public void onAdded() {
    }

    Uri uri;
    private File file;

    private ProgressListener progressListener = new ProgressListener() {
        // Holds the value given to onStart; it is 0 until onStart is called.
        long lastProgress;

        @Override
        public void onProgress(long currentProgress) {
            FileEvent event = new FileEvent(fileItem, unit, FileEvent.State.IN_PROGRESS);
            event.onProgress(currentProgress);
            // Each progress event carries both the current value and the last value set through
            // onStart.
            event.setProgress(lastProgress);
            EventBus.getDefault().post(event);
        }

        @Override
        public void onStart(long lastProgress) {
            this.lastProgress = lastProgress;
        }

        @Override
        public void onError(int i) {
            EventBus.getDefault().post(
                    new FileEvent(fileItem, unit, FileEvent.State.ERROR));
        }

        @Override
        public void onComplete(File fileIn, File fileOut) {
            // Success needs a model and an output file that exists with a non-zero size, so a
            // 0-byte output takes the else branch.
            if (dbModel != null && fileOut != null && fileOut.exists() && FileSizes.getSize(fileOut) != 0L) {
                String name = fileOut.getName();
                // Resolved and invoked by name with the vault model, the source file and the output file's name
                try {
                    ((Class) ClassResolver.resolve(36, 4, '\0'))
                            .getMethod("\u02ca", VaultDBModel.class, File.class, String.class)
                            .invoke(null, dbModel, fileIn, name);
                } catch (Throwable throwable) {
                    // Reflective calls wrap whatever the target throws, so the cause is rethrown
                    // when present, otherwise the throwable itself.
                    Throwable cause = throwable.getCause();
                    throw EncryptionTask.<RuntimeException>sneakyThrow(cause != null ? cause : throwable);
                }
                if (absolutePath != null) {
                    FileSizes.handleOriginal(new File(absolutePath), encrypting, deleteAfter);
                }
                FileEvent event = new FileEvent(fileItem, unit, FileEvent.State.SUCCESS);
                EventBus.getDefault().post(event);
            } else {
                // Removes the empty or missing output before reporting the failure.
                FileSizes.deleteFile(fileOut, false);
                EventBus.getDefault().post(new FileEvent(fileItem, unit, FileEvent.State.ERROR));
            }
        }


    };

    @Override
    public void runTask() throws Throwable {
        EventBus.getDefault().post(new FileEvent(fileItem, unit, FileEvent.State.STARTED));
        if (uri != null) {
            Context context = AndrognitoApplication.getAppContext();
            EncryptedFile encryptedFile = factory.importFile(context, uri, progressListener);
            // A null result posts ERROR here; on a non-null result any further event comes from
            // the listener.
            if (null == encryptedFile)
                EventBus.getDefault().post(new FileEvent(fileItem, unit, FileEvent.State.ERROR));
        } else {
            FileEvent event = new FileEvent(fileItem, unit, FileEvent.State.ERROR);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    protected void onError(int i, @Nullable Throwable throwable) {
        // Reports a job-level failure with the same ERROR event the listener uses.
        EventBus.getDefault().post(new FileEvent(this.fileItem, unit, FileEvent.State.ERROR));
    }

    @Override
    protected ErrorAction buildResult(@NonNull Throwable throwable, int i, int i1) {
        return ErrorAction.STOP;
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
