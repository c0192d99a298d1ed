/*
 * Reacts to data changes by queuing a high-priority ThreadedDataRunnable on the shared thread
 * pool, carrying this handler and the parsed node; cancellations are ignored.
 */
package app.core;

class DataChangeHandler implements DataListener {
    final AuthManager manager;

    DataChangeHandler(AuthManager authManager) {
        this.manager = authManager;
    }

    @Override
    public void onDataChange(ParsedNode parsedNode) {
        ThreadPools.getInstance().getPool().submit(new ThreadedDataRunnable(this, TaskPriority.HIGH, parsedNode));
    }

    @Override
    public void onCancelled(CancelEvent cancelEvent) {
    }
}
