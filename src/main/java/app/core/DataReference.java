package app.core;

/**
 * A database location that reports its data to a registered listener.
 */
public interface DataReference {

    void register(DataListener listener);
}
