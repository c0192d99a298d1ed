/*
 * Hands each data-change snapshot for an AuthManager to a high-priority DataChangeTask on the
 * shared ThreadPools pool; cancellation only updates a static counter.
 */
package app.core;

import java.util.concurrent.ThreadPoolExecutor;

class DataChangeListener implements tu {
    private static int index = 1;
    private static int counter;

    final AuthManager this$0;

    DataChangeListener(final AuthManager this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onDataChange(final te data) {
        final ThreadPoolExecutor pool = ThreadPools.getInstance().getPool();
        final DataChangeTask task = new DataChangeTask(this, TaskPriority.HIGH, data);
        // With index left at 1, next is 16 and even, so the else branch submits the task.
        int next = index + 15;
        counter = next % 128;
        if (next % 2 != 0) {
            pool.submit(task);
            // Fails with an ArithmeticException on this path
            int trap = 73 / 0;
        }
        else {
            pool.submit(task);
        }
    }

    @Override
    public void onCancelled(final tg event) {
        // Here next is 104, so counter becomes 104 and the call returns.
        int next = index + 103;
        counter = next % 128;
        if (next % 2 == 0) {
            return;
        }
    }
}
