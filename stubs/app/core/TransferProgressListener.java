// Stand-in for Firebase Storage's OnProgressListener: told how far an upload or download has got.
package app.core;

/**
 * Told the progress of a {@link StorageTask}, on the main thread.
 *
 * @param <T> the task's snapshot type
 */
public interface TransferProgressListener<T> {

    void onProgress(T snapshot);
}
