/*
 * Wraps a task so that running the wrapper calls the thread factory's runTask with that task
 * instead of running the task directly.
 */
package app.core;

class PriorityWorkerRunnable implements Runnable {
    private final ThreadFactoryBase executor;
    private final Runnable task;

    public PriorityWorkerRunnable(ThreadFactoryBase threadFactoryBase, Runnable task) {
        this.executor = threadFactoryBase;
        this.task = task;
    }

    @Override
    public void run() {
        executor.runTask(task);
    }
}
