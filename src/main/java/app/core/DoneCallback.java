/*
 * Single-method callback interface that signals some work has finished.
 */
package app.core;

interface DoneCallback {
    void onDone();
}
