/*
 * Task callback: start notice, access token with its AuthFlow result, or cancellation.
 */
package app.core;

public interface TaskCallback {
    void onStart();

    void onResult(String accessToken, AuthFlow authFlow);

    void onCancel();
}
