package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * The executor that runs {@link Observable} results on the Android main thread.
 */
public final class MainThreadScheduler {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MainThreadScheduler() {
    }

    /** Runs each task on the main thread. */
    public static Executor ˊ() {
        return MAIN::post;
    }
}
