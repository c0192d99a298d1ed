/*
 * Handles data-change callbacks by handing each node to a NotifyTask on the shared pool. Which
 * branch runs depends on the parity of a counter derived from stepCounter. onCancelled only
 * advances the counters. The static counters are shared by every instance.
 */
package app.core;

import java.util.concurrent.ThreadPoolExecutor;

class ExecutorDataListener implements DataListener {
    // Counters advanced on every callback.
    private static int stepCounter = 0;
    private static int stepIndex = 1;
    final AuthManager owner;

    ExecutorDataListener(AuthManager parent) {
        try {
            this.owner = parent;
        } catch (RuntimeException e) {
            throw e;
        }
    }

    @Override
    public void onDataChange(final ParsedNode value) {
        ThreadPoolExecutor pool;
        NotifyTask task;
        ThreadPools pools = ThreadPools.getInstance();
        try {
            pool = pools.getPool();
            // High priority is passed on to the task's BackgroundTask constructor.
            TaskPriority taskPriority = TaskPriority.HIGH;
            try {
                task = new NotifyTask(this, taskPriority, value);
                try {
                    int i2 = stepCounter;
                    int i3 = i2 & 0x39;
                    // (x & 0x39) + (x | 0x39) equals x + 57. With stepCounter at 0 this gives 57,
                    // which is odd, so the else branch is taken.
                    int i = i3 + (i2 ^ 0x39 | i3);
                    stepIndex = i % 128;
                    // The task is submitted on both branches; only the parity decides which branch
                    // runs.
                    if (i % 2 == 0) {
                        pool.submit(task);
                        // Dereferences null on even counter values.
                        ((ExecutorDataListener) null).superHashCode();
                    } else {
                        pool.submit(task);
                    }
                } catch (UnsupportedOperationException e) {
                    throw e;
                }
            } catch (UnsupportedOperationException e2) {
                throw e2;
            }
        } catch (Exception e3) {
            throw e3;
        }
    }

    @Override
    public void onCancelled(CancelEvent event) {
        try {
            int value = stepCounter;
            // i1 is value XOR 0x6f, and i2 is the doubled common bits.
            int i1 = value & ~0x6f | ~value & 0x6f;
            int i2 = (value & 0x6f) << 1;
            // (i1|i2) + (i1&i2) equals i1 + i2, which is value + 111. So 0 becomes 111, stored as
            // stepIndex.
            int i = ((i1 | i2) << 1) - (i2 ^ i1);
            stepIndex = i % 128;
            int i3 = i % 2;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * super here is Object, so this returns Object's hashCode for the instance.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
