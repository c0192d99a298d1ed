package app.core;

/**
 * Where a cloud transfer stands ({@link FileTransferState#getPendingResult()}): bytes moved of
 * the total, the speed and the time left as display strings (empty when not known yet).
 */
public class FileTransferResult {

    private final long bytesTransferred;
    private final long totalBytes;
    private final String speed;
    private final String timeLeft;

    public FileTransferResult(long bytesTransferred, long totalBytes, String speed, String timeLeft) {
        this.bytesTransferred = bytesTransferred;
        this.totalBytes = totalBytes;
        this.speed = speed;
        this.timeLeft = timeLeft;
    }

    public long getBytesTransferred() {
        return bytesTransferred;
    }

    public long getTotalBytes() {
        return totalBytes;
    }
}
