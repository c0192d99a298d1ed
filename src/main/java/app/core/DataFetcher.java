package app.core;

/**
 * Fetches the data of one model (an input stream, a file descriptor...) for the image loader:
 * loads it, names it for the caches, releases it and cancels a running load.
 *
 * <p>The fetchers name these steps in two ways (e.g. {@link #loadData} and {@link #fetch}); each
 * pair's methods call each other by default, so a fetcher must override one method of every
 * pair.</p>
 *
 * @param <T> the type of data fetched
 */
public interface DataFetcher<T> {

    /** Loads the data; runs on a background thread. */
    default T loadData(JobPriority priority) throws Exception {
        return fetch(priority);
    }

    default T fetch(JobPriority priority) throws Exception {
        return loadData(priority);
    }

    /** Releases what {@link #loadData} opened. */
    default void cleanup() {
        clear();
    }

    default void clear() {
        cleanup();
    }

    /** Identifies the data, for the caches. */
    default String getId() {
        return getSourcePath();
    }

    default String getSourcePath() {
        return getId();
    }

    /** Stops a load that is still running, if it can. */
    default void closeStream() {
        release();
    }

    default void release() {
        closeStream();
    }
}
