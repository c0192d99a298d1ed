/*
 * When run as a BackgroundTask, stores the constructor's string under key "r_p_s_c" in the store
 * from ThreadPool.getSecondaryPrefs.
 */
package app.core;

class PasswordSaltWriteTask extends BackgroundTask {
    final ThreadPool pool;
    final String value;

    PasswordSaltWriteTask(ThreadPool pool, AppExecutors executors, String value) {
        super(executors);
        this.pool = pool;
        this.value = value;
    }

    @Override
    public void run() {
        // If the pool has no such store, nothing is written.
        if (ThreadPool.getSecondaryPrefs(this.pool) != null) {
            ThreadPool.getSecondaryPrefs(this.pool).putString("r_p_s_c", this.value);
        }
    }
}
