package app.core;

import org.greenrobot.eventbus.EventBus;

class SubmitTask extends BackgroundTask {
    final DataSourceObserver observer;
    final ParsedNode parsed;

    SubmitTask(DataSourceObserver observer, TaskPriority priority, ParsedNode response) {
        super(priority);
        this.observer = observer;
        this.parsed = response;
    }

    /**
     * The store is updated before the event is posted, so event receivers can read the new state.
     */
    @Override
    public void run() {
            // Hand the received data to the session store
            UserSessionStore.getInstance().parseFromNode(parsed);
            // Post the data as an event
            EventBus.getDefault().post(new UserSessionDataEvent(parsed));
    }
}
