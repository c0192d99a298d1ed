package app.core;

/**
 * Told each value a {@link Observable} stream delivers, once subscribed with {@link Observable#ˎ(Action1)}.
 *
 * @param <T> the value type
 */
public interface Action1<T> {

    void call(T value);
}
