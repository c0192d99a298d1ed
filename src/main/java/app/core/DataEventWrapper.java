package app.core;

/**
 * Posted on the event bus after the app configuration was read from a database node.
 * Carries the node's snapshot.
 */
public class DataEventWrapper {

    private final ParsedNode node;

    public DataEventWrapper(ParsedNode node) {
        this.node = node;
    }

    /** The snapshot of the node that changed. */
    public ParsedNode getNode() {
        return node;
    }
}
