package app.core;

/**
 * The app's name for a read-only snapshot of one location of the realtime database. Every
 * snapshot is a {@link te}, the snapshot of the JSON tree kept on the device.
 */
public abstract class ParsedNode {

    ParsedNode() {
    }

    /** The snapshot of a child path (keys separated by '/'); it holds null when nothing is there. */
    public abstract ParsedNode child(String path);

    /** The snapshots of the direct children, in key order. */
    public abstract Iterable<ParsedNode> getChildren();

    public abstract long getChildrenCount();

    /** The value converted to the class (a model is filled from the children); null if absent. */
    public abstract <T> T getValue(Class<T> type);

    /** Same as {@link #child(String)}. */
    public ParsedNode get(String path) {
        return child(path);
    }

    /** Same as {@link #getValue(Class)}. */
    public <T> T as(Class<T> type) {
        return getValue(type);
    }

    /** Same as {@link #getValue(Class)}. */
    public <T> T getAs(Class<T> type) {
        return getValue(type);
    }
}
