/*
 * Runs on a pool thread after DelayedDataListener submits it. The session is loaded before the
 * notification is built and published, so subscribers only hear about a node once loadSession has
 * returned. If loadSession throws, nothing is published. The static counters are shared by every
 * run.
 */
package app.core;

/**
 * Pool task that loads the node into AuthSessionManager and then publishes a DataNotification.
 */
class DelayedDataRunnable extends BackgroundTask {
    // Counters advanced on every run.
    private static int stepCounter = 0;
    private static int stepIndex = 1;
    final DelayedDataListener parent;
    final ParsedNode parsedNode;

    DelayedDataRunnable(DelayedDataListener parent, TaskPriority priority, ParsedNode node) {
        super(priority);
        try {
            this.parent = parent;
            try {
                this.parsedNode = node;
            } catch (NumberFormatException e) {
                throw e;
            }
        } catch (Exception e2) {
            throw e2;
        }
    }

    @Override
    public void run() {
        AuthSessionManager instance = AuthSessionManager.getInstance();
        try {
            // This must happen first. Publishing before the load would let subscribers react to a
            // session that is not yet in place.
            instance.loadSession(this.parsedNode);
            EventBus eventBus = EventBus.getBus();
            try {
                // The notification wraps the same node that was just loaded.
                DataNotification dataNotification = new DataNotification(this.parsedNode);
                try {
                    int i = stepCounter;
                    // This equals stepCounter + 93. With the initial 0, stepIndex becomes 93.
                    int i1 = (i ^ 0x5d) + ((i & 0x5d) << 1);
                    stepIndex = i1 % 128;
                    int i2 = i1 % 2;
                    try {
                        eventBus.publish(dataNotification);
                        int current = stepIndex;
                        int masked = current & 0x41;
                        // The double negation cancels out, so combined is current | 0x41.
                        int combined = -(-(current ^ 0x41 | masked));
                        // masked + combined is (current & 0x41) + (current | 0x41), which is
                        // current + 65. So 93 gives 158, stored mod 128 as 30.
                        int i3 = (masked ^ combined) + ((combined & masked) << 1);
                        stepCounter = i3 % 128;
                        int i4 = i3 % 2;
                    } catch (Exception e) {
                        throw e;
                    }
                } catch (IllegalStateException e2) {
                    throw e2;
                }
            } catch (RuntimeException e3) {
                throw e3;
            }
        } catch (IllegalArgumentException e4) {
            throw e4;
        }
    }
}
