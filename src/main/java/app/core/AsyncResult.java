package app.core;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A result that arrives later: a {@link Observable} stream that emits one value (or an error) when
 * subscribed. Results are chained with {@link #then}.
 */
public class AsyncResult<T> extends Observable<T> {

    private final Callable<T> work;

    private AsyncResult(Callable<T> work) {
        this.work = work;
    }

    /** A result computed by {@code work} on the subscribing thread each time it is subscribed. */
    public static <T> AsyncResult<T> from(Callable<T> work) {
        return new AsyncResult<>(work);
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        T value;
        try {
            value = work.call();
        } catch (Throwable e) {
            observer.ॱ(e);
            return;
        }
        observer.ˋ(value);
        observer.onComplete();
    }

    /**
     * Chains the next step: each value of this result goes to {@code step}, which returns the
     * {@link AsyncResult} whose values the chained result emits.
     */
    @SuppressWarnings("unchecked")
    public <R> AsyncResult<R> then(final BooleanFunction step) {
        final AsyncResult<T> upstream = this;
        return new AsyncResult<R>(null) {
            @Override
            protected void subscribeActual(final Observer<? super R> observer) {
                // One count for the upstream and one per inner result; the end is passed on when
                // all of them have completed.
                final AtomicInteger active = new AtomicInteger(1);
                upstream.ˊ(new Observer<T>() {
                    @Override
                    public void onComplete() {
                        if (active.decrementAndGet() == 0) {
                            observer.onComplete();
                        }
                    }

                    @Override
                    public void ॱ(Throwable error) {
                        observer.ॱ(error);
                    }

                    @Override
                    public void ˋ(T value) {
                        Observable<R> next;
                        try {
                            next = (Observable<R>) step.call(value);
                        } catch (Throwable e) {
                            observer.ॱ(e);
                            return;
                        }
                        if (next == null) {
                            return;
                        }
                        active.incrementAndGet();
                        next.ˊ(new Observer<R>() {
                            @Override
                            public void onComplete() {
                                if (active.decrementAndGet() == 0) {
                                    observer.onComplete();
                                }
                            }

                            @Override
                            public void ॱ(Throwable error) {
                                observer.ॱ(error);
                            }

                            @Override
                            public void ˋ(R inner) {
                                observer.ˋ(inner);
                            }
                        });
                    }
                });
            }
        };
    }
}
