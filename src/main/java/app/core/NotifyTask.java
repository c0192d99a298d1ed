package app.core;

import org.greenrobot.eventbus.EventBus;

class NotifyTask extends BaseTask {
    private static int counter = 1;
    private static int index;

    final NotifyListener outer;
    final te data;
    final ExecutorDataListener listener;
    final ParsedNode node;

    /**
     * Creates a new task
     *
     * @param priority The priority of this task
     */
    NotifyTask(final NotifyListener outer, final TaskPriority priority, final te snapshot) {
        super(priority);
        this.outer = outer;
        this.data = snapshot;
        this.listener = null;
        this.node = null;
    }

    NotifyTask(ExecutorDataListener listener, TaskPriority priority, ParsedNode node) {
        super(priority);
        this.listener = listener;
        this.node = node;
        this.outer = null;
        this.data = null;
    }

    /**
     * Runnable callback
     */
    @Override
    public void run() {
        if (listener != null) {
            runForListener();
            return;
        }
        // With index at its initial 0, i is 15, kept in 0..127.
        int i = index + 15;
        counter = i % 128;
        // The session is fed from the snapshot before the TokenRefreshData event is posted.
        ClientSession.getInstance32().fromSnapshot(data);
        EventBus bus = EventBus.getDefault();
        if (i % 2 == 0) {
            // Fails with a NullPointerException on this path
            int length = ((Object[]) null).length;
        }
        bus.post(new TokenRefreshData(data));

        int last = index + 97;
        counter = last % 128;
    }

    /**
     * Loads the session manager first, then posts the event, so event handlers can read the loaded
     * session.
     */
    private void runForListener() {
        // Hand the received data to the session manager
        SessionManager2.getInstance().loadFromJson(node);
        // Post the data as an event
        EventBus.getDefault().post(new SnapshotWrapper(node));
    }
}
