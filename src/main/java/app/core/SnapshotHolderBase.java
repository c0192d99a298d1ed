package app.core;

/** An event that carries a snapshot of the realtime database ({@link SnapshotWrapper}). */
public class SnapshotHolderBase {

    /** Every snapshot is a {@link te}; the field is typed by the app's name for it. */
    protected ParsedNode snapshot;

    public SnapshotHolderBase() {
    }

    /** The snapshot carried, or null. */
    public te getSnapshot() {
        return (te) snapshot;
    }
}
