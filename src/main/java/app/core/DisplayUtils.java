/*
 * Static helpers that format a millisecond duration as minutes and seconds, test a colour's
 * weighted brightness, scale its alpha, and read a colour attribute from a context's theme,
 * falling back to transparent when none resolves.
 */
package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.AttrRes;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

class DisplayUtils {

    public static String formatDuration(long durationMillis, boolean hideSign) {
        // Seconds are total seconds minus whole minutes: 125000 ms gives 2 minutes and 125 − 120 =
        // 5 seconds, printed as 02:05 after the prefix; minutes are not wrapped at 60.
        return String.format(
                Locale.getDefault(),
                "%s%02d:%02d",

                hideSign ? "-" : "",

                TimeUnit.MILLISECONDS.toMinutes(durationMillis),

                TimeUnit.MILLISECONDS.toSeconds(durationMillis)
                        - TimeUnit.MINUTES.toSeconds(
                        TimeUnit.MILLISECONDS.toMinutes(durationMillis)
                )
        );
    }

    public static boolean isLightColor(int color) {
        return 1.0 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color) ) / 255 >= 0.50;
    }

    public static int withAlpha(int color, float alpha) {
        // Scales the colour's existing alpha rather than replacing it: alpha 255 with factor 0.5
        // becomes round(127.5) = 128.
        return Color.argb(
                Math.round(Color.alpha(color) * alpha),
                Color.red(color),
                Color.green(color),
                Color.blue(color)
        );
    }

    public static int getThemeColor(Context context, @AttrRes int color) {
        return getThemeColorOrDefault(context, color, Color.TRANSPARENT);
    }

    public static int getThemeColorOrDefault(Context context, @AttrRes int color, int fallback) {
        int result;
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(new int[]{color});

        try {
            result = typedArray.getColor(0, fallback);
        } finally {
            // Recycled in finally so the TypedArray is released even if getColor throws.
            typedArray.recycle();
        }

        return result;
    }
}
