package app.core;

class NotifyTask extends BaseTask {
    private static int counter = 1;
    private static int index;

    final NotifyListener outer;
    final te data;

    /**
     * Creates a new task
     *
     * @param priority The priority of this task
     */
    NotifyTask(final NotifyListener outer, final TaskPriority priority, final te snapshot) {
        super(priority);
        this.outer = outer;
        this.data = snapshot;
    }

    /**
     * Runnable callback
     */
    @Override
    public void run() {
        // With index at its initial 0, i is 15, kept in 0..127.
        int i = index + 15;
        counter = i % 128;
        // The session is fed from the snapshot before the TokenRefreshData event is posted.
        ClientSession.getInstance32().fromSnapshot(data);
        bbr bus = bbr.ˏ();
        if (i % 2 == 0) {
            // Fails with a NullPointerException on this path
            int length = ((Object[]) null).length;
        }
        bus.ॱ(new TokenRefreshData(data));

        int last = index + 97;
        counter = last % 128;
    }
}
