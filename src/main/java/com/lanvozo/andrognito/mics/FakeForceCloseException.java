/*
 * Unchecked exception that keeps its own message field, which getMessage returns in place of the
 * superclass message and toString wraps in braces.
 */
package com.lanvozo.andrognito.mics;

public class FakeForceCloseException extends RuntimeException {

    private String message;

    public FakeForceCloseException(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "FakeForceCloseException{" +
                "message='" + message + '\'' +
                '}';
    }
}
