package app.core;

/**
 * How a cloud usage counter is changed when an encrypted file's part is transferred or deleted.
 * The counters themselves are kept by a hidden class that the transfer jobs call by name.
 */
public final class PartCounter {

    private PartCounter() {
    }

    public enum CounterOp {
        INCREMENT,
        DECREMENT
    }
}
