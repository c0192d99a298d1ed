package app.core;

/**
 * Posted on the event bus after the user session was read from a database node.
 * Carries the node's snapshot.
 */
public class DataEventWrapper2 {

    private final ParsedNode node;

    public DataEventWrapper2(ParsedNode node) {
        this.node = node;
    }

    /** The snapshot of the node that changed. */
    public ParsedNode getNode() {
        return node;
    }
}
