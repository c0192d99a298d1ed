/*
 * Callback for an operation that ends in success, failure or cancellation.
 */
package app.core;

public interface StateListener {
    void onSuccess();

    void onFailure();

    void onCancel();
}
