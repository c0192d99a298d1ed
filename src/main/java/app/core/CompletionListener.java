package app.core;

/**
 * Told how a {@link DeleteRequest} ended: {@link #onFailure(Exception)} when it failed,
 * {@link #onComplete(DeleteRequest)} when it ended whatever the outcome. A listener overrides the
 * one it needs; the other does nothing.
 *
 * @param <T> the result type of the request
 */
public interface CompletionListener<T> {

    /** The request failed with this exception. */
    default void onFailure(Exception e) {
    }

    /** The request ended; check {@link DeleteRequest#isSuccessful()}. */
    default void onComplete(DeleteRequest<T> request) {
    }
}
