/*
 * Receives data-change callbacks and submits each node, wrapped in a HighPriorityDataRunnable, to
 * the shared ThreadPools pool. The caller therefore returns before the snapshot is parsed. Both
 * methods advance the static counters, which are shared by every instance. onCancelled does
 * nothing else.
 */
package app.core;

import java.util.concurrent.ThreadPoolExecutor;

class ImmediateDataListener implements DataListener {
    // Counters advanced on every callback.
    private static int stepCounter = 0;
    private static int stepIndex = 1;
    final AuthManager owner;

    ImmediateDataListener(AuthManager parent) {
        try {
            this.owner = parent;
        } catch (IndexOutOfBoundsException e) {
            throw e;
        }
    }

    @Override
    public void onDataChange(final ParsedNode value) {
        ThreadPoolExecutor pool;
        HighPriorityDataRunnable task;
        ThreadPools pools = ThreadPools.getInstance();
        try {
            pool = pools.getPool();
            try {
                // The task keeps this listener and the node, so the pool thread handles exactly
                // the node passed in.
                task = new HighPriorityDataRunnable(this, TaskPriority.HIGH, value);
                try {
                    int i2 = stepCounter;
                    // This is stepCounter + 71. The initial 0 gives 71.
                    int i3 = i2 + 72 + 0 - 1;
                    stepIndex = i3 % 128;
                    int i4 = i3 % 2;
                    try {
                        // The returned Future is discarded, so failures inside the task stay in
                        // that Future and are not rethrown here.
                        pool.submit(task);
                        int i5 = stepIndex;
                        int masked = i5 & 0x13;
                        // This reduces to i5 + 19. Following the example, 71 becomes 90, stored as
                        // stepCounter.
                        int i6 = ((i5 ^ 0x13 | masked) << 1) - ~-((i5 | 0x13) & ~masked) - 1;
                        stepCounter = i6 % 128;
                        int i7 = i6 % 2;
                    } catch (IllegalStateException e) {
                        throw e;
                    }
                } catch (ArrayStoreException e2) {
                    throw e2;
                }
            } catch (ClassCastException e3) {
                throw e3;
            }
        } catch (IllegalArgumentException e4) {
            throw e4;
        }
    }

    @Override
    public void onCancelled(CancelEvent event) {
        try {
            int current = stepCounter;
            int masked = current & 0x2f;
            // This simplifies to (current & 0x2f) + (current | 0x2f), which is current + 47. So 0
            // gives 47.
            int i = masked - ~-(-(current ^ 0x2f | masked)) - 1;
            stepIndex = i % 128;
            int i2 = i % 2;
        } catch (ClassCastException e) {
            throw e;
        }
    }
}
