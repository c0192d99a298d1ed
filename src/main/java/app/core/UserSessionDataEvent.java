package app.core;

/**
 * Posted on the event bus after the user session was read from a database node.
 * Carries the node's snapshot.
 */
public class UserSessionDataEvent {

    private final ParsedNode node;

    public UserSessionDataEvent(ParsedNode node) {
        this.node = node;
    }

    /** The snapshot of the node that changed. */
    public ParsedNode getNode() {
        return node;
    }
}
