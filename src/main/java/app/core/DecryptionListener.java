/*
 * Turns the decryption callbacks of one DecryptionTask into DecryptionEvents that carry the task's
 * container and unit and are posted on the default EventBus. onStart records the total size, which
 * each later onProgress event reports, and onError posts a failure. onComplete posts success and
 * then calls a static method resolved at runtime with the destination path and DB model. It then
 * deletes the backups and the input file, and submits a FileDecryptionTask for the output file to
 * the thumbnail cache.
 */
package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;

class DecryptionListener implements ProgressListener {

    /**
     * Stays 0 until onStart is called, so earlier progress events carry a total of 0.
     */
    private long totalSize;
    /**
     * The owning task, which creates this listener with itself; every callback reads the
     * container, unit, paths, flags and DB model from it.
     */
    final DecryptionTask task;

    DecryptionListener(DecryptionTask task) {
        this.task = task;
    }


    @Override
    public void onProgress(long b) {
        final DecryptionEvent event = new DecryptionEvent(
                task.container, task.decryptionUnit, DecryptionEvent.TransferStatus.IN_PROGRESS
        );
        event.setBytes(b);
        event.setTotal(totalSize);
        final EventBus eventBus = EventBus.getDefault();
        eventBus.post(event);
    }

    @Override
    public void onStart(long totalSizeTmp) {
        totalSize = totalSizeTmp;
    }

    @Override
    public void onError(int code) {
        final EventBus eventBus = EventBus.getDefault();
        eventBus.post(new DecryptionEvent(
                task.container, task.decryptionUnit, DecryptionEvent.TransferStatus.DECRYPTION_FAILED
        ));
    }


    @Override
    public void onComplete(File inFile, File outFile) {
        final EventBus eventBus = EventBus.getDefault();
        final DecryptionEvent event = new DecryptionEvent(
                task.container, task.decryptionUnit, DecryptionEvent.TransferStatus.DECRYPTION_SUCCESS
        );
        eventBus.post(event);
        // The success event is posted before any cleanup, so listeners see success even if a later
        // step throws.
        String deletePath = task.destinationPath;

        // Static method looked up by name on a class resolved at runtime
        try {
            ((Class<?>) ReflectionLoader.invokeCharMethod(36, 4, '\0'))
                    .getMethod("\u02cb", String.class, EncryptedFileDBModel.class).invoke(null, deletePath, task.dbModel);
        } catch (Throwable e) {
            // Unwraps the cause, such as the target exception of a failed invoke, so the method's
            // own error propagates unchecked; backup and input deletion and the follow-up job are
            // then skipped.
            Throwable cause = e.getCause();
            throw rethrow(cause != null ? cause : e);
        }

        // delete backups
        if (task.fileFinder != null) {
            List<File> totalBackups = task.fileFinder.buildBackupPaths(task.encryptedFile);
            FileSizes.deleteFiles(totalBackups, false);
        }

        // The input file is deleted whether or not a backup finder exists.
        FileSizes.deleteFile(inFile, false);
        final File actualDestFile = new File(task.filePathInternational);
        ImageCache thumbnailCache = AndrognitoApplication.getThumbnailCache();
        // Further work on outFile runs later on the thumbnail cache, aimed at the path that
        // DecryptionTask.execute stored.
        FileDecryptionTask job = new FileDecryptionTask(outFile, actualDestFile, task.container, task.decryptionUnit, task.deleteSource, task.verifyIntegrity);
        thumbnailCache.submit(job);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
