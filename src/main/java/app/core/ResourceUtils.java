package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;

/**
 * Static access to the application's resources (strings, colours, drawables, dimensions).
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    private static Context context() {
        return AndrognitoApplication.getAppContext();
    }

    private static Resources resources() {
        return context().getResources();
    }

    public static String getString(int resId) {
        return resources().getString(resId);
    }

    public static String getFormattedString(int resId, Object... formatArgs) {
        return resources().getString(resId, formatArgs);
    }

    public static String getQuantityString(int resId, int quantity, Object... formatArgs) {
        return resources().getQuantityString(resId, quantity, formatArgs);
    }

    public static String[] getStringArray(int resId) {
        return resources().getStringArray(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(context(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(context(), resId);
    }

    public static float getDimension(int resId) {
        return resources().getDimension(resId);
    }

    public static int getDimensionInPixels(int resId) {
        return resources().getDimensionPixelSize(resId);
    }

    /**
     * Dimension resource converted back from pixels to scaled pixels (for setTextSize).
     */
    public static float getDimensionInSp(int resId) {
        return resources().getDimension(resId) / resources().getDisplayMetrics().scaledDensity;
    }

    public static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources().getDisplayMetrics());
    }
}
