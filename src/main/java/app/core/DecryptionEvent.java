package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.models.DecryptionUnit;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileContainer;

/**
 * Posted on the event bus while a vault file is decrypted and moved to its target: which file,
 * which batch, what happened, and for progress the bytes done out of the total.
 */
public class DecryptionEvent {

    /** Stage or outcome of the decryption. */
    public enum TransferStatus {
        STARTED,
        IN_PROGRESS,
        DECRYPTION_SUCCESS,
        DECRYPTION_FAILED,
        TRANSFER_SUCCESS,
        TRANSFER_FAILED
    }

    private final EncryptedFileContainer container;
    private final DecryptionUnit unit;
    private final TransferStatus status;
    private long bytes;
    private long total;

    public DecryptionEvent(EncryptedFileContainer container, DecryptionUnit unit, TransferStatus status) {
        this.container = container;
        this.unit = unit;
        this.status = status;
    }

    public EncryptedFileContainer getContainer() {
        return container;
    }

    public DecryptionUnit getUnit() {
        return unit;
    }

    public TransferStatus getStatus() {
        return status;
    }

    public long getBytes() {
        return bytes;
    }

    public void setBytes(long bytes) {
        this.bytes = bytes;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
