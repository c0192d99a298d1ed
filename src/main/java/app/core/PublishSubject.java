package app.core;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A {@link Subject} that passes each value to the observers subscribed at that moment; observers
 * that subscribe after the end are told of the end at once.
 */
public class PublishSubject<T> extends Subject<T, T> {

    private final CopyOnWriteArrayList<Observer<? super T>> observers = new CopyOnWriteArrayList<>();
    private volatile boolean done;
    private volatile Throwable error;

    protected PublishSubject() {
    }

    /** A new subject with no observers. */
    public static <T> PublishSubject<T> ˎ() {
        return new PublishSubject<>();
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        synchronized (observers) {
            if (!done) {
                observers.add(observer);
                return;
            }
        }
        if (error != null) {
            observer.ॱ(error);
        } else {
            observer.onComplete();
        }
    }

    @Override
    public void ˋ(T value) {
        if (done) {
            return;
        }
        for (Observer<? super T> observer : observers) {
            observer.ˋ(value);
        }
    }

    @Override
    public void ॱ(Throwable failure) {
        synchronized (observers) {
            if (done) {
                return;
            }
            error = failure;
            done = true;
        }
        for (Observer<? super T> observer : observers) {
            observer.ॱ(failure);
        }
        observers.clear();
    }

    @Override
    public void onComplete() {
        synchronized (observers) {
            if (done) {
                return;
            }
            done = true;
        }
        for (Observer<? super T> observer : observers) {
            observer.onComplete();
        }
        observers.clear();
    }
}
