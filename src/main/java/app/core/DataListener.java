package app.core;

/**
 * Listens to a node of the realtime database: told the node's data each time it changes, or that
 * listening was cancelled.
 */
public interface DataListener {

    void onDataChange(ParsedNode snapshot);

    void onCancelled(CancelEvent error);
}
