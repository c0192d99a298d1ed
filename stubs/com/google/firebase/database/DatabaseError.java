// Stand-in for Firebase Realtime Database's DatabaseError: why a read or write failed.
package com.google.firebase.database;

/** A database failure: a code and a message. */
public class DatabaseError {

    /** The write could not be stored (the file on the device could not be written). */
    public static final int WRITE_CANCELED = -25;
    /** The value could not be converted to or from the tree. */
    public static final int UNKNOWN_ERROR = -999;

    private final int code;
    private final String message;

    public DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDetails() {
        return "";
    }

    /** This error as an exception. */
    public Exception toException() {
        return new Exception("Firebase Database error: " + message);
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
