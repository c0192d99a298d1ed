package app.core;

import com.google.firebase.database.DatabaseError;

/**
 * The app's name for the error a realtime-database listener gets in onCancelled; the one
 * delivered is a {@link tg}.
 */
public class CancelEvent extends DatabaseError {

    public CancelEvent(int code, String message) {
        super(code, message);
    }

    /** The error as an exception. */
    public Exception getException() {
        return toException();
    }

    /** The error's message. */
    public String getError() {
        return getMessage();
    }
}
