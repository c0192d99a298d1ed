/*
 * Receives auth results with a message, state changes and received codes.
 */
package app.core;

public interface AuthStateCallback {
    void onResult(int successful, String message);

    void onStateChanged(int state);

    void onCodeReceived(int code);
}
