/*
 * Provides one lazily created set of executors: a monitored pool and a plain ThreadPoolExecutor,
 * plus a main-thread executor. Both pools are sized at twice the processor count, keep idle
 * threads for 60 seconds and share one ThreadFactoryBase. Only the monitored pool is exposed
 * through a getter.
 */
package app.core;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPools {
    private static volatile ThreadPools instance;
    public static final int AVAILABLE_PROCESSORS = Runtime
            .getRuntime().availableProcessors();

    public static ThreadPools getInstance() {
        // Double-checked locking: the volatile field lets the unsynchronized first check see a
        // fully built instance, and the lock ensures it is created once.
        if (instance == null) {
            synchronized (ThreadPools.class){
                if (instance == null) {
                    instance = new ThreadPools();
                }
            }
        }
        return instance;
    }

    private final MonitoredThreadPool pool;
    private final ThreadPoolExecutor threadPool;
    private final Executor serialExecutor;

    private ThreadPools() {
        final ThreadFactoryBase jobFactory = new ThreadFactoryBase(10);
        this.pool = new MonitoredThreadPool(AVAILABLE_PROCESSORS*2,AVAILABLE_PROCESSORS*2,60,TimeUnit.SECONDS,jobFactory);
        // Core and maximum sizes are equal and the queue is unbounded, e.g. 8 threads on a 4-core
        // device, with further tasks waiting in the queue.
        this.threadPool = new ThreadPoolExecutor(AVAILABLE_PROCESSORS*2, AVAILABLE_PROCESSORS*2,60, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), jobFactory);
        this.serialExecutor = new MainThreadExecutor();
    }

    public MonitoredThreadPool getPool() {
        return pool;
    }
}
