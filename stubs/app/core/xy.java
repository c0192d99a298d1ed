// Stand-in for the Play services task bundled under the obfuscated name app.core.xy: a task that
// ends once with a result or an exception and tells the listeners added to it.
package app.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * A finished-once task. Local stand-ins (auth, database) complete it themselves; listeners added
 * after the end run at once. Listeners run on the main thread: directly when the task ends there,
 * otherwise posted to it.
 *
 * @param <TResult> the value the task ends with
 */
public class xy<TResult> extends DeleteRequest<TResult> {

    private final Object lock = new Object();
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    /** A task that has not ended yet; end it with {@link #setResult} or {@link #setException}. */
    public xy() {
    }

    /** A task already ended with this result. */
    public static <T> xy<T> forResult(T result) {
        xy<T> task = new xy<>();
        task.setResult(result);
        return task;
    }

    /** A task already ended with this failure. */
    public static <T> xy<T> forException(Exception e) {
        xy<T> task = new xy<>();
        task.setException(e);
        return task;
    }

    /** Ends the task with a result; a second end is ignored. */
    public void setResult(TResult value) {
        finish(value, null);
    }

    /** Ends the task with a failure; a second end is ignored. */
    public void setException(Exception e) {
        finish(null, e);
    }

    private void finish(TResult value, Exception e) {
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
        for (Runnable r : toRun) {
            dispatch(r);
        }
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

    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    /** The result; throws IllegalStateException before the end and wraps a failure. */
    public TResult getResult() {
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

    /** Same as {@link #getResult()}. */
    public TResult ˎ() {
        return getResult();
    }

    /** This task itself, for chaining. */
    public xy<TResult> ॱ() {
        return this;
    }

    /** Runs the listener with the exception if the task fails. */
    public xy<TResult> ॱ(final CompletionListener listener) {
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

    /** Runs the listener with the exception if the task fails. */
    public xy<TResult> ॱ(final OnFailureListener listener) {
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

    /** Told the exception of a task that failed (Play services' OnFailureListener). */
    public interface OnFailureListener {
        void onFailure(Exception e);
    }

    /** Runs the listener with the result if the task succeeds. */
    public xy<TResult> ॱ(final SuccessCallback<? super TResult> listener) {
        whenDone(new Runnable() {
            @Override
            public void run() {
                if (isSuccessful()) {
                    listener.onSuccess(result);
                }
            }
        });
        return this;
    }

    /** Runs the listener with this task once it ends, whatever the outcome. */
    public xy<TResult> ˎ(final SuccessListener listener) {
        whenDone(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(xy.this);
            }
        });
        return this;
    }

    /** Runs the listener with this task once it ends, whatever the outcome. */
    public xy<TResult> ˎ(final DeleteRequestListener listener) {
        whenDone(new Runnable() {
            @Override
            public void run() {
                listener.onSplashResult(xy.this);
            }
        });
        return this;
    }

    public xy<TResult> addOnSuccessListener(SuccessCallback<? super TResult> listener) {
        return ॱ(listener);
    }

    public xy<TResult> addOnFailureListener(CompletionListener listener) {
        return ॱ(listener);
    }

    /** Runs the listener with this task once it ends, unless the activity has finished by then. */
    public xy<TResult> addCompletionListener(final Activity activity, final CompletionListener<TResult> listener) {
        whenDone(new Runnable() {
            @Override
            public void run() {
                if (activity == null || !activity.isFinishing()) {
                    listener.onComplete(xy.this);
                }
            }
        });
        return this;
    }

    /** Runs the listener with this task once it ends, whatever the outcome. */
    public xy<TResult> addOnCompleteListener(final CompletionListener<TResult> listener) {
        whenDone(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(xy.this);
            }
        });
        return this;
    }
}
