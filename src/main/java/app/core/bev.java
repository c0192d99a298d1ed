package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * The executor that runs {@link bei} results on the Android main thread.
 */
public final class bev {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private bev() {
    }

    /** Runs each task on the main thread. */
    public static Executor ˊ() {
        return MAIN::post;
    }
}
