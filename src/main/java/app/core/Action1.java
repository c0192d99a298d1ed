package app.core;

/**
 * Told each value a {@link bei} stream delivers, once subscribed with {@link bei#ˎ(Action1)}.
 *
 * @param <T> the value type
 */
public interface Action1<T> {

    void call(T value);
}
