package app.core;

/**
 * Posted on the event bus after a database node was loaded into the session store.
 * Carries the node's snapshot.
 */
public class DataNotification {

    private final ParsedNode node;

    public DataNotification(ParsedNode node) {
        this.node = node;
    }

    /** The snapshot of the node that changed. */
    public ParsedNode getNode() {
        return node;
    }
}
