package app.core;

class DataSourceObserver implements DataListener {
    final AuthManager authManager;

    DataSourceObserver(AuthManager authManager) {
        this.authManager = authManager;
    }

    /**
     * Returns at once; parsing runs on the shared pool at HIGH priority, off the notifying thread.
     */
    @Override
    public void onDataChange(ParsedNode response) {
        // Process the data on a worker thread
        ThreadPools.getInstance().getPool().submit(new SubmitTask(this, TaskPriority.HIGH, response));
    }

    @Override
    public void onCancelled(CancelEvent error) {
        // Cancellation is ignored
    }
}
