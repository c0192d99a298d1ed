package app.core;

/**
 * Holds the callback type the vault calls run once their work is done.
 */
public final class Scheduler {

    private Scheduler() {
    }

    /** Run once, on completion. */
    public interface Task {
        void run();
    }
}
