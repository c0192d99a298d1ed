/*
 * Moves data-change callbacks off the calling thread: onDataChange wraps the incoming node in a
 * DelayedDataRunnable, and the shared pool from ThreadPools runs it. The task holds a reference
 * back to this listener. onCancelled only advances the counters. The two static counters are
 * shared by every instance, and each callback steps them forward, kept within 0 to 127.
 */
package app.core;

import java.util.concurrent.ThreadPoolExecutor;

class DelayedDataListener implements DataListener {
    // Counters advanced on every callback.
    private static int stepCounter = 1;
    private static int stepIndex = 0;

    final AuthManager owner;

    DelayedDataListener(AuthManager parent) {
        try {
            this.owner = parent;
        } catch (IndexOutOfBoundsException e) {
            throw e;
        }
    }

    @Override
    public void onDataChange(final ParsedNode value) {
        ThreadPoolExecutor pool;
        DelayedDataRunnable task;
        ThreadPools pools = ThreadPools.getInstance();
        try {
            pool = pools.getPool();
            try {
                // The task gets high priority and carries both this listener and the node, so the
                // pool thread works on the same node that was passed in.
                task = new DelayedDataRunnable(this, TaskPriority.HIGH, value);
                try {
                    int i3 = stepIndex;
                    // This works out to stepIndex + 45, because the XOR part plus the doubled AND
                    // part equals the sum. For example, 0 gives 45.
                    int i = (i3 & ~0x2d | ~i3 & 0x2d) + ((i3 & 0x2d) << 1);
                    stepCounter = i % 128;
                    int i4 = i % 2;
                    // The Future that submit returns is dropped, so any exception thrown inside
                    // the task stays in that Future and never reaches this caller.
                    pool.submit(task);
                    int current = stepCounter;
                    int masked = current & 0x39;
                    // This reduces to current + 57. Following the example above, 45 becomes 102,
                    // which is stored as stepIndex.
                    int i5 = ((current ^ 0x39 | masked) << 1) - ~-((current | 0x39) & ~masked) - 1;
                    stepIndex = i5 % 128;
                    int i6 = i5 % 2;
                } catch (NumberFormatException e) {
                    throw e;
                }
            } catch (ClassCastException e2) {
                throw e2;
            }
        } catch (IllegalArgumentException e3) {
            throw e3;
        }
    }

    @Override
    public void onCancelled(CancelEvent event) {
        try {
            int i = stepIndex;
            int masked = i & 3;
            // This reduces to stepIndex + 3, and the result, taken mod 128, becomes the new
            // stepCounter.
            int i1 = ((i ^ 3 | masked) << 1) - ~-((i | 3) & ~masked) - 1;
            stepCounter = i1 % 128;
            int i2 = i1 % 2;
        } catch (NumberFormatException e) {
            throw e;
        }
    }
}
