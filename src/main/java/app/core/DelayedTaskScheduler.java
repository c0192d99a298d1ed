/*
 * Wraps an Android Handler: schedule posts a task after delayMillis and returns Handler's result,
 * and cancel removes every pending post of that same task.
 */
package app.core;

import android.os.Handler;

public final class DelayedTaskScheduler {
    private final Handler handler;

    public DelayedTaskScheduler(Handler handler) {
        this.handler = handler;
    }

    public final void cancel(Runnable task) {
        handler.removeCallbacks(task);
    }

    public final boolean schedule(Runnable task, long delayMillis) {
        return handler.postDelayed(task, delayMillis);
    }

}
