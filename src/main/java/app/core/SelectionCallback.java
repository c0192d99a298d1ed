package app.core;

/**
 * The error a sign-in or registration step reports to its screen: a code (0 generic, 1 the
 * request was refused, 2 the service is unavailable) and an optional message to show.
 */
public class SelectionCallback {

    private final int code;
    private final String message;

    public SelectionCallback(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
