package app.core;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The executor for blocking background work (network, disk) of {@link Observable} streams.
 */
public final class IoScheduler {

    private static final ExecutorService IO = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "io");
        thread.setDaemon(true);
        return thread;
    });

    private IoScheduler() {
    }

    /** Background threads for blocking work. */
    public static Executor ॱ() {
        return IO;
    }
}
