// Stand-in for Play services' Tasks.await: waits on a background thread for a task to end.
package app.core;

import android.os.Looper;

import java.util.concurrent.ExecutionException;

/** Blocks the calling (background) thread until a {@link DeleteRequest} has ended. */
public final class RequestExecutor {

    private RequestExecutor() {
    }

    /**
     * Waits for the request and returns its result.
     *
     * @throws ExecutionException wrapping the failure (a cancelled storage task included)
     * @throws IllegalStateException when called on the main thread
     */
    public static <T> T await(DeleteRequest<T> request) throws ExecutionException, InterruptedException {
        if (Looper.getMainLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Must not be called on the main application thread");
        }
        if (request instanceof StorageTask) {
            ((StorageTask<T>) request).awaitDone();
        } else {
            while (!request.isComplete()) {
                Thread.sleep(10);
            }
        }
        if (!request.isSuccessful()) {
            throw new ExecutionException(request.getException());
        }
        return request.getResult();
    }

    /** Same as {@link #await(DeleteRequest)}. */
    public static <T> T execute(DeleteRequest<T> request) throws ExecutionException, InterruptedException {
        return await(request);
    }

    /** Same as {@link #await(DeleteRequest)}. */
    public static <T> T submit(DeleteRequest<T> request) throws ExecutionException, InterruptedException {
        return await(request);
    }
}
