package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptionUnit;
import com.lanvozo.andrognito.features.fileEncrypt.models.FileItem;

/**
 * Posted on the event bus while a file is encrypted into a vault: which file, which batch, the
 * stage, and for progress the bytes done out of the file's total.
 */
public class FileEvent {

    /** Stage or outcome of the encryption. */
    public static final class State {

        public static final State STARTED = new State("STARTED");
        public static final State IN_PROGRESS = new State("IN_PROGRESS");
        public static final State SUCCESS = new State("SUCCESS");
        public static final State FAILED = new State("FAILED");
        /** Same as {@link #FAILED}. */
        public static final State ERROR = FAILED;

        private final String name;

        private State(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    private final FileItem item;
    private final EncryptionUnit unit;
    private final State state;
    private long bytesDone;
    private long totalBytes;

    public FileEvent(FileItem item, EncryptionUnit unit, State state) {
        this.item = item;
        this.unit = unit;
        this.state = state;
    }

    public FileItem getItem() {
        return item;
    }

    public EncryptionUnit getUnit() {
        return unit;
    }

    public State getState() {
        return state;
    }

    /** Records the bytes encrypted so far. */
    public void onProgress(long bytesDone) {
        this.bytesDone = bytesDone;
    }

    /** Records the file's total bytes. */
    public void setProgress(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public long getBytesDone() {
        return bytesDone;
    }

    public long getTotalBytes() {
        return totalBytes;
    }
}
