/*
 * Provides a callback type whose execute method does nothing when called.
 */
package app.core;

public class PlaceholderCallback {
    public void execute() {
    }
}
