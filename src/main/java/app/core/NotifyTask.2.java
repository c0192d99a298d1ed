package app.core;

import app.core.bbr;

class NotifyTask extends BackgroundTask {
    final ExecutorDataListener listener;
    final ParsedNode node;

    NotifyTask(ExecutorDataListener listener, TaskPriority priority, ParsedNode node) {
        super(priority);
        this.listener = listener;
        this.node = node;
    }

    /**
     * Loads the session manager first, then posts the event, so event handlers can read the loaded
     * session.
     */
    @Override
    public void run() {
        // Hand the received data to the session manager
        SessionManager2.getInstance().loadFromJson(node);
        // Post the data as an event
        bbr.ˏ().ॱ(new SnapshotWrapper(node));
    }
}
