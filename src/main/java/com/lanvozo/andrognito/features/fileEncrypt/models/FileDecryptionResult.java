/*
 * Carries the outcome of a decryption: a success flag, a transfer status string and an output
 * path. The three string constants name the status values. The constructor and setTransferStatus
 * store any string unchanged. The path is not taken by the constructor and stays null until
 * setDecryptionPath is called.
 */
package com.lanvozo.andrognito.features.fileEncrypt.models;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Model class which returns decryption result.
 */
public class FileDecryptionResult {

    /**
     * Status values are plain strings, so compare them against these constants with equals rather
     * than by identity.
     */
    public static final String TRANSFER_STARTED = "transfer_started";
    public static final String TRANSFER_SUCCESS = "transfer_success";
    public static final String TRANSFER_FAILED = "transfer_failed";
    private boolean mIsDecryptionSuccessful;
    private String mTransferStatus;
    private String mDecryptionPath;

    public FileDecryptionResult(boolean isDecryptionSuccessful, String transferStatus) {
        this.mIsDecryptionSuccessful = isDecryptionSuccessful;
        this.mTransferStatus = transferStatus;
    }

    public boolean isIsDecryptionSuccessful() {
        return mIsDecryptionSuccessful;
    }

    public void setIsDecryptionSuccessful(boolean isDecryptionSuccessful) {
        this.mIsDecryptionSuccessful = isDecryptionSuccessful;
    }

    public String getTransferStatus() {
        return mTransferStatus;
    }

    public void setTransferStatus(String transferStatus) {
        this.mTransferStatus = transferStatus;
    }

    public String getDecryptionPath() {
        return mDecryptionPath;
    }

    public void setDecryptionPath(String filePath) {
        this.mDecryptionPath = filePath;
    }

    /**
     * Retained only in source, so this annotation is absent from compiled classes and has no
     * effect on what the setters accept.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TransferStatus {
    }
}
