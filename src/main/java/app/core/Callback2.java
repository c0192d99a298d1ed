package app.core;

/**
 * A pooled key: onDone hands it back to the pool it came from.
 */
interface Callback2 {

    void onDone();
}
