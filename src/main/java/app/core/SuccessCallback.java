package app.core;

/**
 * Told the result of a {@link DeleteRequest} that succeeded.
 *
 * @param <T> the result type
 */
public interface SuccessCallback<T> {

    void onSuccess(T result);
}
