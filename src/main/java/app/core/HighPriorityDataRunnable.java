/*
 * Executes on a pool thread after ImmediateDataListener submits it. It parses the node into
 * LockSettingsStore and then publishes a DataEvent carrying the same node. A counter step between
 * these two actions picks a branch by parity, and both branches publish. If parseSnapshot throws,
 * no event is sent.
 */
package app.core;

class HighPriorityDataRunnable extends BackgroundTask {
    // Counters advanced on every run.
    private static int stepCounter = 0;
    private static int stepIndex = 1;
    final ImmediateDataListener parent;
    final ParsedNode parsedNode;

    HighPriorityDataRunnable(ImmediateDataListener parent, TaskPriority priority, ParsedNode node) {
        super(priority);
        try {
            this.parent = parent;
            try {
                this.parsedNode = node;
            } catch (ClassCastException e) {
                throw e;
            }
        } catch (IllegalArgumentException e2) {
            throw e2;
        }
    }

    @Override
    public void run() {
        int i;
        boolean z;
        LockSettingsStore instance = LockSettingsStore.getInstance();
        try {
            // Parsing comes before publishing, so subscribers see the store already updated.
            instance.parseSnapshot(this.parsedNode);
            EventBus eventBus = EventBus.getBus();
            try {
                DataEvent dataEvent = new DataEvent(this.parsedNode);
                try {
                    int current = stepIndex;
                    // This equals stepIndex + 21. From the initial 1 it gives 22.
                    i = (current ^ 0x15) + ((current & 0x15) << 1);
                    try {
                        stepCounter = i % 128;
                        // z is set for any nonzero remainder, which includes -1 for negative
                        // values. With 22 the remainder is 0, so z is false and the else branch
                        // publishes.
                        if (i % 2 != 0) {
                            z = true;
                        } else {
                            z = false;
                        }
                        if (z) {
                            eventBus.publish(dataEvent);
                            // Dereferences null on odd counter values.
                            int length = ((Object[]) null).length;
                        } else {
                            eventBus.publish(dataEvent);
                        }
                        int next = stepCounter;
                        // ~-(-y) equals -y - 1, so this reduces to next + 83. Continuing the
                        // example, 22 becomes 105, stored as stepIndex.
                        int i2 = (next & ~0x53 | ~next & 0x53) - ~-(-((next & 0x53) << 1)) - 1;
                        stepIndex = i2 % 128;
                        int i3 = i2 % 2;
                    } catch (NullPointerException e) {
                        throw e;
                    }
                } catch (NumberFormatException e2) {
                    throw e2;
                }
            } catch (IndexOutOfBoundsException e3) {
                throw e3;
            }
        } catch (Exception e4) {
            throw e4;
        }
    }
}
