/*
 * Carries the current file number and total count; FileEncryptionJob posts it after vault.addFile
 * returns for a file.
 */
package com.lanvozo.andrognito.filesModule.fileEncryption.Events;

public class FileEncryptDoneEvent {

    public int currentFile, totalFiles;

    public FileEncryptDoneEvent(int currentFile, int totalFiles) {
        this.currentFile = currentFile;
        this.totalFiles = totalFiles;
    }
}
