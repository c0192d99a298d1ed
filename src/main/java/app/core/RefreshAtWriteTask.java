/*
 * When run as a BackgroundTask, stores the constructor's string under key "r_a_g" in the store
 * from ThreadPool.getSecondaryPrefs.
 */
package app.core;

class RefreshAtWriteTask extends BackgroundTask {
    final ThreadPool pool;
    final String value;

    RefreshAtWriteTask(ThreadPool pool, AppExecutors executors, String value) {
        super(executors);
        this.pool = pool;
        this.value = value;
    }

    @Override
    public void run() {
        // If the pool has no such store, nothing is written.
        if (ThreadPool.getSecondaryPrefs(this.pool) != null) {
            ThreadPool.getSecondaryPrefs(this.pool).putString("r_a_g", this.value);
        }
    }
}
