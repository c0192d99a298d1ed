package app.core;

import java.io.File;

/**
 * Follows the encryption or decryption of one file: the total size first, then the running count
 * of bytes written, and at the end either the source and result files or an error code.
 */
public interface ProgressListener {

    /** Work starts; the total is the size of the source in bytes. */
    void onStart(long totalBytes);

    /** Bytes written so far. */
    void onProgress(long bytesDone);

    /** The work failed: 0 the data could not be deciphered, 2 the file could not be opened. */
    void onError(int code);

    /** The work is done: the file read and the file written. */
    void onComplete(File source, File result);
}
