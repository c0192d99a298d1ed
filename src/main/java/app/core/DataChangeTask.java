package app.core;

import org.greenrobot.eventbus.EventBus;

class DataChangeTask extends BaseTask {
    private static int sequence = 1;
    private static int cursor;

    final DataChangeListener outer;
    final te data;

    /**
     * Creates a new task
     *
     * @param priority The priority of this task
     */
    DataChangeTask(final DataChangeListener outer, final TaskPriority priority, final te snapshot) {
        super(priority);
        this.outer = outer;
        this.data = snapshot;
    }

    /**
     * Runnable callback
     */
    @Override
    public void run() {
        try {
            // Both statics are kept modulo 128, so they stay in 0..127; with cursor at its initial
            // 0, next is 1.
            int next = cursor + 1;
            sequence = next % 128;

            // The target classes and methods are resolved at runtime by name
            Object store;
            // The calls run in this order because the session from the first call receives the
            // snapshot in the second, and the store from the third is used after the branch.
            try {
                Object session = ((Class<?>) ClassLookup.find(24, 4, '\u20af')).getMethod("\u02ca").invoke(null);
                ((Class<?>) ClassLookup.find(24, 4, '\u20af')).getMethod("\u0971", te.class).invoke(session, data);
                store = ((Class<?>) ClassLookup.find(20, 4, '\ue64f')).getMethod("\u0971").invoke(null);
            } catch (Throwable t) {
                // A failure inside an invoked method is reported by its cause, not by the
                // reflection wrapper.
                throw unwrap(t);
            }
            if (next % 2 == 0) {
                // Fails with a NullPointerException on this path
                ((DataChangeTask) null).baseHashCode();
            }
            try {
                ((Class<?>) ClassLookup.find(20, 4, '\ue64f')).getMethod("\u02ce").invoke(store);
            } catch (Throwable t) {
                throw unwrap(t);
            }

            EventBus bus = EventBus.getDefault();
            DataChangedEvent event = new DataChangedEvent(data);
            int posted = sequence + 101;
            cursor = posted % 128;
            // The event is posted only after all reflective calls have returned.
            bus.post(event);
            if (posted % 2 != 0) {
                // Fails with a NullPointerException on this path
                ((DataChangeTask) null).baseHashCode();
            }
            int i = sequence + 61;
            cursor = i % 128;
        } catch (Throwable t) {
            // Checked exceptions from the reflective calls leave run() unwrapped.
            throw rethrow(t);
        }
    }

    /**
     * Returns the cause of a failed reflective call, or the failure itself if it has none.
     */
    private static Throwable unwrap(final Throwable thrown) {
        Throwable cause = thrown.getCause();
        // With no cause, the throwable itself is returned.
        return cause != null ? cause : thrown;
    }

    /**
     * Throws any throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // The cast is erased, so the throwable is thrown unchanged; the return type lets callers
        // write "throw rethrow(t)".
        throw (T) thrown;
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
