// Stand-in for Firebase Storage's StorageTask: an upload, download or delete of the on-device
// bucket, run on a storage thread.
package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * A storage operation that ends once, with a result or an exception. The work runs on one shared
 * storage thread; listeners are told on the main thread, and those added after the end are told
 * at once. A cancelled task ends with a {@link CancellationException}.
 *
 * @param <R> the snapshot the task reports progress and its result with
 */
public abstract class StorageTask<R> extends DeleteRequest<R> {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "cloud-storage-standin");
            t.setDaemon(true);
            return t;
        }
    });

    private final Object lock = new Object();
    private final CountDownLatch done = new CountDownLatch(1);
    private final List<Runnable> pending = new ArrayList<>();
    private final List<TransferProgressListener<? super R>> progressListeners = new ArrayList<>();
    private volatile boolean cancelled;
    private boolean complete;
    private R result;
    private Exception exception;

    /** Runs the operation on the storage thread; called once, after construction. */
    final void start() {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    R value = work();
                    checkNotCancelled();
                    finish(value, null);
                } catch (Exception e) {
                    finish(null, e);
                }
            }
        });
    }

    /** The operation itself, on the storage thread. */
    protected abstract R work() throws Exception;

    /** Throws once the task was cancelled. */
    final void checkNotCancelled() {
        if (cancelled) {
            throw new CancellationException("The operation was cancelled.");
        }
    }

    /** Tells the progress listeners. */
    final void progress(final R snapshot) {
        final List<TransferProgressListener<? super R>> listeners;
        synchronized (lock) {
            listeners = new ArrayList<>(progressListeners);
        }
        for (final TransferProgressListener<? super R> listener : listeners) {
            dispatch(new Runnable() {
                @Override
                public void run() {
                    listener.onProgress(snapshot);
                }
            });
        }
    }

    /** Stops the operation; returns false if it had already ended. */
    public boolean cancel() {
        synchronized (lock) {
            if (complete) {
                return false;
            }
        }
        cancelled = true;
        return true;
    }

    public boolean isCanceled() {
        return cancelled && getException() instanceof CancellationException;
    }

    private void finish(R value, Exception e) {
        List<Runnable> toRun;
        synchronized (lock) {
            if (complete) {
                return;
            }
            complete = true;
            result = value;
            exception = e;
            toRun = new ArrayList<>(pending);
            pending.clear();
        }
        done.countDown();
        for (Runnable r : toRun) {
            dispatch(r);
        }
    }

    /** Blocks until the task has ended. */
    final void awaitDone() throws InterruptedException {
        done.await();
    }

    private void whenDone(Runnable r) {
        synchronized (lock) {
            if (!complete) {
                pending.add(r);
                return;
            }
        }
        dispatch(r);
    }

    private static void dispatch(Runnable r) {
        Looper main = Looper.getMainLooper();
        if (main == null || Looper.myLooper() == main) {
            r.run();
        } else {
            new Handler(main).post(r);
        }
    }

    @Override
    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    @Override
    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    /** The result; throws IllegalStateException before the end and wraps a failure. */
    @Override
    public R getResult() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (exception != null) {
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    public StorageTask<R> addProgressListener(TransferProgressListener<? super R> listener) {
        synchronized (lock) {
            progressListeners.add(listener);
        }
        return this;
    }

    @Override
    public StorageTask<R> addOnSuccessListener(final SuccessCallback<? super R> listener) {
        whenDone(new Runnable() {
            @Override
            public void run() {
                if (isSuccessful()) {
                    listener.onSuccess(getResult());
                }
            }
        });
        return this;
    }

    @Override
    public StorageTask<R> addOnFailureListener(final CompletionListener listener) {
        whenDone(new Runnable() {
            @Override
            public void run() {
                Exception e = getException();
                if (e != null) {
                    listener.onFailure(e);
                }
            }
        });
        return this;
    }
}
