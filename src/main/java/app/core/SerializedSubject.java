package app.core;

/**
 * Wraps a {@link Subject} so that values and ends told to it from several threads reach it one at a
 * time.
 */
public class SerializedSubject<T, R> extends Subject<T, R> {

    private final Subject<T, R> actual;

    public SerializedSubject(Subject<T, R> actual) {
        this.actual = actual;
    }

    @Override
    protected void subscribeActual(Observer<? super R> observer) {
        actual.ˊ(observer);
    }

    @Override
    public synchronized void ˋ(T value) {
        actual.ˋ(value);
    }

    @Override
    public synchronized void ॱ(Throwable error) {
        actual.ॱ(error);
    }

    @Override
    public synchronized void onComplete() {
        actual.onComplete();
    }
}
