package app.core;

/**
 * Listens to a database node and, on each change, hands the snapshot to a {@link RefreshTask} on
 * the shared pool, which processes it and posts a {@link DataNotification}.
 */
class DataChangeSubmitter implements tu {

    @Override
    public void onDataChange(te data) {
        TaskExecutor2.getInstance().getPool().submit(new RefreshTask(this, TaskPriority.HIGH, data));
    }

    @Override
    public void onCancelled(tg error) {
        // Nothing to undo: the stores keep the last snapshot they got.
    }
}
