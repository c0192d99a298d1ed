package app.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One of the application's background job queues (thumbnail, preview and large-transfer work):
 * each queued job is told it was added, then run on the queue's own threads through
 * {@link BaseTask2#perform()}, which retries it as the job decides.
 */
public class ImageCache {

    private final ExecutorService executor;
    private final AtomicInteger pending = new AtomicInteger();

    public ImageCache(int threads) {
        executor = Executors.newFixedThreadPool(threads);
    }

    /** Queues the job. */
    public void addJob(final BaseTask2 job) {
        job.notifyAdded();
        pending.incrementAndGet();
        executor.execute(() -> {
            try {
                job.perform();
            } finally {
                pending.decrementAndGet();
            }
        });
    }

    /** Whether a job is queued or running. */
    public boolean isBusy() {
        return pending.get() > 0;
    }

    /** Same as {@link #addJob(BaseTask2)}. */
    public void add(BaseTask2 job) {
        addJob(job);
    }

    /** Same as {@link #addJob(BaseTask2)}. */
    public void submit(BaseTask2 job) {
        addJob(job);
    }

    /** Same as {@link #addJob(BaseTask2)}. */
    public void execute(BaseTask2 job) {
        addJob(job);
    }
}
