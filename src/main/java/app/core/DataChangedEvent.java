package app.core;

/**
 * Posted on the event bus once a changed database node has been handed to its stores.
 * Carries the node's snapshot.
 */
public class DataChangedEvent {

    private final ParsedNode node;

    public DataChangedEvent(ParsedNode node) {
        this.node = node;
    }

    /** The snapshot of the node that changed. */
    public ParsedNode getNode() {
        return node;
    }
}
