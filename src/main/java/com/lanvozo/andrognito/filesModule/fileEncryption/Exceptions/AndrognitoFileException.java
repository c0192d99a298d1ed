/*
 * Checked exception with a message only; it adds no fields or behavior.
 */
package com.lanvozo.andrognito.filesModule.fileEncryption.Exceptions;

public class AndrognitoFileException extends Exception {
    public AndrognitoFileException(String detailMessage) {
        super(detailMessage);
    }
}
