package app.core;

/**
 * Told when a {@link DeleteRequest} has ended, whatever the outcome.
 */
public interface DeleteRequestListener {

    void onSplashResult(DeleteRequest result);
}
