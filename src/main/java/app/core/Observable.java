package app.core;

import java.util.concurrent.Executor;

import app.core.Observer;
import app.core.MainThreadScheduler;
import app.core.IoScheduler;

/**
 * A stream of values delivered to {@link Observer} observers when they subscribe, with the thread the
 * work runs on and the thread the results arrive on chosen by executors (for example
 * {@link IoScheduler#ॱ()} for background work and {@link MainThreadScheduler#ˊ()} for the main thread).
 */
public abstract class Observable<T> {

    /** Starts delivering to the observer. */
    protected abstract void subscribeActual(Observer<? super T> observer);

    /** Subscribes the observer. */
    public void ˊ(Observer<? super T> observer) {
        subscribeActual(observer);
    }

    /** Same as {@link #ˊ}. */
    public void subscribe(Observer<? super T> observer) {
        subscribeActual(observer);
    }

    /** The same stream, subscribed to on the given executor. */
    public Observable<T> ˋ(final Executor executor) {
        final Observable<T> upstream = this;
        return new Observable<T>() {
            @Override
            protected void subscribeActual(final Observer<? super T> observer) {
                executor.execute(() -> upstream.ˊ(observer));
            }
        };
    }

    /** The same stream, delivering its values and end on the given executor. */
    public Observable<T> ॱ(final Executor executor) {
        final Observable<T> upstream = this;
        return new Observable<T>() {
            @Override
            protected void subscribeActual(final Observer<? super T> observer) {
                upstream.ˊ(new Observer<T>() {
                    @Override
                    public void onComplete() {
                        executor.execute(observer::onComplete);
                    }

                    @Override
                    public void ॱ(Throwable error) {
                        executor.execute(() -> observer.ॱ(error));
                    }

                    @Override
                    public void ˋ(T value) {
                        executor.execute(() -> observer.ˋ(value));
                    }
                });
            }
        };
    }
    /** The values for which the predicate answers true. */
    public Observable<T> ॱ(final BooleanFunction predicate) {
        final Observable<T> upstream = this;
        return new Observable<T>() {
            @Override
            protected void subscribeActual(final Observer<? super T> observer) {
                upstream.ˊ(new Observer<T>() {
                    @Override
                    public void onComplete() {
                        observer.onComplete();
                    }

                    @Override
                    public void ॱ(Throwable error) {
                        observer.ॱ(error);
                    }

                    @Override
                    public void ˋ(T value) {
                        if (Boolean.TRUE.equals(predicate.call(value))) {
                            observer.ˋ(value);
                        }
                    }
                });
            }
        };
    }

    /** The first count values; the stream then ends and later values are dropped. */
    public Observable<T> ॱ(final int count) {
        final Observable<T> upstream = this;
        return new Observable<T>() {
            @Override
            protected void subscribeActual(final Observer<? super T> observer) {
                upstream.ˊ(new Observer<T>() {
                    private int left = count;

                    @Override
                    public void onComplete() {
                        if (left > 0) {
                            left = 0;
                            observer.onComplete();
                        }
                    }

                    @Override
                    public void ॱ(Throwable error) {
                        if (left > 0) {
                            left = 0;
                            observer.ॱ(error);
                        }
                    }

                    @Override
                    public void ˋ(T value) {
                        if (left > 0) {
                            left--;
                            observer.ˋ(value);
                            if (left == 0) {
                                observer.onComplete();
                            }
                        }
                    }
                });
            }
        };
    }

    /** Subscribes the action to the values; the end and errors are ignored. */
    public void ˎ(final Action1<? super T> action) {
        ˊ(new Observer<T>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void ॱ(Throwable error) {
            }

            @Override
            public void ˋ(T value) {
                action.call(value);
            }
        });
    }
}
