/*
 * Builds a background job tagged "decryption" for one encrypted-file container, and caches the
 * container's DB model and encrypted file when the task is constructed. execute stores the
 * internal destination path and passes the DecryptionListener to the encrypted file, which drives
 * the progress and completion callbacks. If there is no encrypted file, failure is posted at once.
 * Job-level errors post DECRYPTION_FAILED as well, and the retry limit is 1.
 */
package app.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvozo.andrognito.features.fileEncrypt.models.DecryptionUnit;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileContainer;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;

import org.greenrobot.eventbus.EventBus;

/**
 * Job for one container. execute only posts STARTED and decrypts with the listener. Success and failure
 * are reported from DecryptionListener callbacks or onError.
 */
public class DecryptionTask extends BaseTask2 {
    /**
     * Null until execute runs; DecryptionListener.onComplete turns it into the final destination
     * file.
     */
    String filePathInternational;
    private ProgressListener progressListener;
    /**
     * May be null, in which case onComplete skips backup deletion.
     */
    Vault fileFinder;
    String destinationPath;
    EncryptedFileContainer container;
    DecryptionUnit decryptionUnit;
    boolean deleteSource;
    boolean verifyIntegrity;
    EncryptedFileDBModel dbModel;
    EncryptedFile2 encryptedFile;

    /**
     * The container must not be null, because its DB model and encrypted file are read from it
     * once and kept in fields.
     */
    public DecryptionTask(Vault fileFinder, String destinationPath, EncryptedFileContainer container, DecryptionUnit unit, boolean deleteSource, boolean verifyIntegrity) {
        super(new JobRequestBuilder(900).withTag("decryption"));
        // Passing this before the fields below are set does no harm, because the listener only
        // reads them inside its callbacks.
        progressListener = new DecryptionListener(this);
        this.fileFinder = fileFinder;
        this.destinationPath = destinationPath;
        this.container = container;
        this.decryptionUnit = unit;
        this.deleteSource = deleteSource;
        this.verifyIntegrity = verifyIntegrity;

        this.dbModel = container.getEncryptedFileDBModel();
        this.encryptedFile = container.getEncryptedFile();
    }


    @Override
    public void execute() throws Throwable {
        final EventBus eventBus = EventBus.getDefault();
        final DecryptionEvent event = new DecryptionEvent(container, decryptionUnit, DecryptionEvent.TransferStatus.STARTED);
        eventBus.post(event);
        // Must be set before the listener can fire, because onComplete builds the final destination
        // file from it.
        filePathInternational = dbModel.getFilePathInternational();
        if (encryptedFile != null) {
            encryptedFile.findUniqueFile(progressListener);
        } else {
            // Nothing to decrypt: report the failure right away
            final EventBus eventBus2 = EventBus.getDefault();
            final DecryptionEvent failedEvent = new DecryptionEvent(container, decryptionUnit, DecryptionEvent.TransferStatus.DECRYPTION_FAILED);
            eventBus2.post(failedEvent);
        }
    }

    @Override
    protected void onError(int code, @Nullable Throwable error) {
        EventBus.getDefault().post(
                new DecryptionEvent(container, decryptionUnit, DecryptionEvent.TransferStatus.DECRYPTION_FAILED)
        );
    }

    @Override
    protected ErrorAction handleError(@NonNull Throwable error, int runCount, int maxRunCount) {
        // Every error gets the same action, whatever the run counts.
        return ErrorAction.DEFAULT;
    }

    @Override
    public int getRetryLimit() {
        // Together with handleError this caps how many times execute may run for one container, so
        // a failed decryption is not retried indefinitely.
        return 1;
    }

    @Override
    public void onFinish() {
    }
}
