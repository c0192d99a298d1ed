/*
 * Callbacks through which decryption reports its size, progress, failure codes and end.
 */
package com.lanvozo.andrognito.filesModule.fileEncryption;

public interface CryptStateListener {
    void onFailed(int errorcode);

    void updateProgress(int progress);

    void setMax(int fileSize);

    void Finished();
}
