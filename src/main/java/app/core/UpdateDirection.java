/*
 * Two directions for an update: INCREMENT and DECREMENT.
 */
package app.core;

public enum UpdateDirection {
    INCREMENT, DECREMENT
}
