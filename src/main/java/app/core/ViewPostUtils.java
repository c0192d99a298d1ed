/*
 * Runs a task on a view's next animation frame where the platform supports it, and otherwise after
 * a fixed 16 ms delay.
 */
package app.core;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

class ViewPostUtils {

    public static void postFrame(View view, Runnable task) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            postOnAnimation(view, task);
        } else {
            view.postDelayed(task, 16);
        }
    }

    /**
     * Keeps the API 16 call separate, so it is reached only through postFrame's version check.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private static void postOnAnimation(View view, Runnable task) {
        view.postOnAnimation(task);
    }
}
