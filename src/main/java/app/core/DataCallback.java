/*
 * Callback that receives a finished BaseTask2 through its single onResult method.
 */
package app.core;

public interface DataCallback {

    void onResult(BaseTask2 task);
}
