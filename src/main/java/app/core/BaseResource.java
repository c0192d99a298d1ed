package app.core;

/**
 * A store whose values come from a node of the synced user record: {@link #parse(ParsedNode)}
 * takes them from the node. T is the type of the node's value (Object for a node of children).
 */
public abstract class BaseResource<T> {

    /** Same as {@link #parse(ParsedNode)}. */
    public void storeNode(ParsedNode node) {
        parse(node);
    }

    /**
     * Takes the store's values from the node; by default hands it to {@link #loadFromJson}, the
     * name some stores give it.
     */
    public void parse(ParsedNode node) {
        loadFromJson(node);
    }

    /** Takes the store's values from the node; a store that reads none keeps its values. */
    public void loadFromJson(ParsedNode node) {
    }
}
