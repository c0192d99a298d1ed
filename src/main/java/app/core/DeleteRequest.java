package app.core;

/**
 * An asynchronous operation that ends once, with a result or an exception (the app's name for a
 * Play services task). Concrete tasks such as {@link xy} provide the state and the listener
 * registration.
 *
 * @param <T> the value the operation ends with
 */
public abstract class DeleteRequest<T> {

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract Exception getException();

    public abstract T getResult();

    public abstract DeleteRequest<T> addOnSuccessListener(SuccessCallback<? super T> listener);

    public abstract DeleteRequest<T> addOnFailureListener(CompletionListener listener);

    /** Runs the callback with the result if the operation succeeds. */
    public DeleteRequest<T> addSuccessCallback(SuccessCallback<? super T> callback) {
        return addOnSuccessListener(callback);
    }

    /** Runs the listener with the exception if the operation fails. */
    public DeleteRequest<T> addFailureListener(CompletionListener listener) {
        return addOnFailureListener(listener);
    }
}
