package app.core;

import org.greenrobot.eventbus.EventBus;

class RefreshTask extends BaseTask {
    private static int counter = 1;
    private static int index;

    final DataChangeSubmitter outer;
    final te data;

    /**
     * Creates a new task
     *
     * @param priority The priority of this task
     */
    RefreshTask(final DataChangeSubmitter outer, final TaskPriority priority, final te snapshot) {
        super(priority);
        this.outer = outer;
        this.data = snapshot;
    }

    /**
     * Runnable callback
     */
    @Override
    public void run() {
        int i = index + 21;
        counter = i % 128;
        // The snapshot is processed before DataNotification is posted.
        SnapshotProcessor.getInstance().process(data);
        EventBus bus = EventBus.getDefault();
        if (i % 2 == 0) {
            // Fails with a NullPointerException on this path
            ((RefreshTask) null).baseHashCode();
        }
        bus.post(new DataNotification(data));

        // This reads counter and writes index, reversing the first update; from index 0, counter
        // becomes 21 and index 98.
        int last = counter + 77;
        index = last % 128;
        if (last % 2 != 0) {
            // Fails with a NullPointerException on this path
            ((RefreshTask) null).baseHashCode();
        }
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
