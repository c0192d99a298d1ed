/*
 * When run as a BackgroundTask, stores the constructor's string under key "s_u" in the store from
 * ThreadPool.getSecurePrefs.
 */
package app.core;

class SessionTokenWriteTask extends BackgroundTask {
    final ThreadPool pool;
    final String value;

    SessionTokenWriteTask(ThreadPool pool, AppExecutors executors, String value) {
        super(executors);
        this.pool = pool;
        this.value = value;
    }

    @Override
    public void run() {
        // If the pool has no such store, nothing is written.
        if (ThreadPool.getSecurePrefs(this.pool) != null) {
            ThreadPool.getSecurePrefs(this.pool).putString("s_u", this.value);
        }
    }
}
