/*
 * Elapsed-time helper. now reads elapsed realtime in nanoseconds on API 17+ and wall-clock
 * milliseconds before that. elapsedMillis scales the difference into milliseconds.
 */
package app.core;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.SystemClock;

public final class TimeUtils {
    /**
     * The scale matches the unit now uses: 1e-6 turns nanoseconds into milliseconds, so 2,500,000
     * ns gives 2.5 ms. Older APIs already count in ms.
     */
    private static final double timeScale = Build.VERSION_CODES.JELLY_BEAN_MR1 <= Build.VERSION.SDK_INT
            ? 1.0 / Math.pow(10.0, 6.0)
            : 1.0;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static long now() {
        return Build.VERSION_CODES.JELLY_BEAN_MR1 <= Build.VERSION.SDK_INT
                ? SystemClock.elapsedRealtimeNanos()
                : System.currentTimeMillis();
    }

    /**
     * startNanos must come from now() on the same device, since its unit depends on the API level.
     */
    public static double elapsedMillis(long startNanos) {
        return (now() - startNanos) * timeScale;
    }
}
