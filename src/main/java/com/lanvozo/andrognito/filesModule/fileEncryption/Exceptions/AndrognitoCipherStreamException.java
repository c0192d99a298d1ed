/*
 * Checked exception that carries only a detail message and adds no fields or behavior.
 */
package com.lanvozo.andrognito.filesModule.fileEncryption.Exceptions;

public class AndrognitoCipherStreamException extends Exception {
    public AndrognitoCipherStreamException(String detailMessage) {
        super(detailMessage);
    }
}
