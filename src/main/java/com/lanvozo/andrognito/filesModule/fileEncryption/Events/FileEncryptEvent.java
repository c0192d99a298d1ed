/*
 * FileEncryptionJob posts this as it starts a file, with the file's path and its position in the
 * batch, and its onEventMainThread turns it into the sub-status line.
 */
package com.lanvozo.andrognito.filesModule.fileEncryption.Events;

public class FileEncryptEvent {

    public String fileToAdd;
    public int currentFile, totalFiles;

    public FileEncryptEvent(String fileToAdd, int currentFile, int totalFiles) {
        this.fileToAdd = fileToAdd;
        this.currentFile = currentFile;
        this.totalFiles = totalFiles;
    }
}
