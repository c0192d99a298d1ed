package app.core;

/**
 * Posted on the event bus after the lock settings were read from a database node.
 * Carries the node's snapshot.
 */
public class DataEvent {

    private final ParsedNode node;

    public DataEvent(ParsedNode node) {
        this.node = node;
    }

    /** The snapshot of the node that changed. */
    public ParsedNode getNode() {
        return node;
    }
}
