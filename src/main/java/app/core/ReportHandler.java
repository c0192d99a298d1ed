/*
 * On each data change, queues a ReportTask at high priority on the shared thread pool so the work
 * leaves the callback thread; cancellation events are ignored.
 */
package app.core;

class ReportHandler implements DataListener {
    final AuthManager manager;

    ReportHandler(AuthManager authManager) {
        this.manager = authManager;
    }

    @Override
    public void onDataChange(ParsedNode parsedNode) {
        ThreadPools.getInstance().getPool().submit(new ReportTask(this, TaskPriority.HIGH, parsedNode));
    }

    @Override
    public void onCancelled(CancelEvent cancelEvent) {
    }
}
