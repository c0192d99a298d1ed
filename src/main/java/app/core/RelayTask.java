/*
 * A prioritized background task that, when run, has AuthManager dispatch to a DataChangeRelay
 * wrapping this task, which then reads the callback and handler fields.
 */
package app.core;

import android.os.Handler;

// Forwards results to the callback on the given handler's thread
class RelayTask extends BackgroundTask {
    final AuthManager authManager;
    /**
     * Null is allowed; results are then discarded.
     */
    final AuthManager.ResultCallback callback;
    final Handler handler;

    RelayTask(AuthManager authManager, TaskPriority priority, AuthManager.ResultCallback callback, Handler handler) {
        super(priority);
        this.authManager = authManager;
        this.callback = callback;
        this.handler = handler;
    }

    @Override
    public void run() {
        authManager.dispatch(new DataChangeRelay(this));
    }
}
