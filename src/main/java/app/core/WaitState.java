/*
 * Four states a waiting or running item can be in.
 */
package app.core;

public enum WaitState {
    WAITING_NOT_READY,
    WAITING_READY,
    RUNNING,
    UNKNOWN
}
