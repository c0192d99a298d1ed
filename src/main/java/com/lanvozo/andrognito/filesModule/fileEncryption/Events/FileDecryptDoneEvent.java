/*
 * Carries the position of a finished decryption (current of total) through EventBus;
 * FileDecryptJob posts it once a file reports Finished.
 */
package com.lanvozo.andrognito.filesModule.fileEncryption.Events;

public class FileDecryptDoneEvent {

    public int current, total;

    public FileDecryptDoneEvent(int current, int total) {
        this.current = current;
        this.total = total;
    }
}
