package app.core;

/**
 * Receives what a {@link Observable} stream emits: each value, then either completion or an error.
 */
public interface Observer<T> {

    /** The stream completed; nothing follows. */
    void onComplete();

    /** The stream failed; nothing follows. */
    void ॱ(Throwable error);

    /** The next value. */
    void ˋ(T value);
}
