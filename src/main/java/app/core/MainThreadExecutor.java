/*
 * Executor that posts each Runnable to a Handler on the main Looper, so execute returns without
 * waiting and the task runs later on the main thread.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class MainThreadExecutor implements Executor {
    private final Handler handler;

    public MainThreadExecutor() {
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void execute(Runnable r) {
        handler.post(r);
    }

    @Override
    public String toString() {
        return "MainThreadExecutor";
    }
}
