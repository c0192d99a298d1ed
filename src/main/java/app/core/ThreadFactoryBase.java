package app.core;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the worker threads of the app's pools ({@link ThreadPools}): numbered threads that run
 * their task at the given Android thread priority (e.g. 10, {@link Process#THREAD_PRIORITY_BACKGROUND}).
 */
public class ThreadFactoryBase implements ThreadFactory {

    private final int priority;
    private final AtomicInteger count = new AtomicInteger();

    public ThreadFactoryBase(int priority) {
        this.priority = priority;
    }

    @Override
    public Thread newThread(final Runnable runnable) {
        return new Thread(new PriorityWorkerRunnable(this, runnable), "pool-worker-" + count.incrementAndGet());
    }

    /** Runs the task on the calling worker thread at the factory's thread priority. */
    void runTask(Runnable runnable) {
        try {
            Process.setThreadPriority(priority);
        } catch (Throwable ignored) {
            // keep the default priority where it cannot be set
        }
        runnable.run();
    }
}
