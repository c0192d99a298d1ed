/*
 * Task submitted with a DataChangeHandler back-reference. On a pool thread it stores the node in
 * ConfigStore and then publishes a DataEventWrapper for the same node. A parity check maps to a 97
 * or 77 marker that chooses between two branches, and both branches publish. If storeConfig
 * throws, nothing is published.
 */
package app.core;

class ThreadedDataRunnable extends BackgroundTask {
    // Counters advanced on every run.
    private static int stepCounter = 0;
    private static int stepIndex = 1;
    final DataChangeHandler parent;
    final ParsedNode parsedNode;

    ThreadedDataRunnable(DataChangeHandler parent, TaskPriority priority, ParsedNode node) {
        super(priority);
        try {
            this.parent = parent;
            try {
                this.parsedNode = node;
            } catch (ArrayStoreException e) {
                throw e;
            }
        } catch (NumberFormatException e2) {
            throw e2;
        }
    }

    @Override
    public void run() {
        int i;
        ConfigStore instance = ConfigStore.getInstance();
        try {
            // The config is stored before the event is created, so subscribers read the updated
            // store.
            instance.storeConfig(this.parsedNode);
            EventBus eventBus = EventBus.getBus();
            try {
                DataEventWrapper dataEventWrapper = new DataEventWrapper(this.parsedNode);
                try {
                    int i2 = stepCounter;
                    int masked = i2 & 0x67;
                    // -~y - 1 equals y, so this is (x & 0x67) + (x | 0x67), which is x + 103. With
                    // stepCounter at its initial 0 this gives 103.
                    int i3 = masked - ~(i2 ^ 0x67 | masked) - 1;
                    stepIndex = i3 % 128;
                    // An even value selects 97 and an odd value selects 77. In the example 103 is
                    // odd, so i is 77.
                    if (i3 % 2 == 0) {
                        i = 97;
                    } else {
                        i = 77;
                    }
                    // Any marker other than 97 takes this branch, which publishes inside its own
                    // try block.
                    if (i != 97) {
                        try {
                            eventBus.publish(dataEventWrapper);
                        } catch (Exception e) {
                            throw e;
                        }
                    } else {
                        eventBus.publish(dataEventWrapper);
                        // Dereferences null on even counter values.
                        int length = ((Object[]) null).length;
                    }
                } catch (IllegalStateException e2) {
                    throw e2;
                }
            } catch (NumberFormatException e3) {
                throw e3;
            }
        } catch (UnsupportedOperationException e4) {
            throw e4;
        }
    }
}
