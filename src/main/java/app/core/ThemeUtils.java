/*
 * Reads single attributes from a context's theme, falling back to a caller-given default when the
 * theme supplies none. Each of the three TypedArray readers recycles its array in a finally block,
 * so the array is released even when reading throws.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorInt;
import android.support.annotation.DimenRes;
import android.util.TypedValue;

public class ThemeUtils {
    public static int getDimensionPixelSizeFromAttr(Context context, @AttrRes int attr,
                                                    @DimenRes int defaultDimenId) {
        Theme theme = context.getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(new int[]{attr});
        try {
            // The default dimension is read as a float and cast to int, which truncates: a 10.5px
            // default becomes 10.
            return typedArray.getDimensionPixelSize(0, (int) context.getResources().getDimension(defaultDimenId));
        } finally {
            typedArray.recycle();
        }
    }

    @ColorInt
    public static int getColorFromAttr(Context context, @AttrRes int attr, int defaultColor) {
        Theme theme = context.getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(new int[]{attr});
        try {
            return typedArray.getColor(0, defaultColor);
        } finally {
            typedArray.recycle();
        }
    }

    public static String getStringFromAttr(Context context, @AttrRes int attr) {
        TypedValue value = new TypedValue();
        Theme theme = context.getTheme();
        // With resolveRefs true a reference is followed to its final value; when the attribute is
        // unset or not a string, value.string stays null and null is returned.
        theme.resolveAttribute(attr, value, true);
        return (String) value.string;
    }

    public static int getResourceIdFromAttr(Context context, @AttrRes int attr, int def) {
        Theme theme = context.getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(new int[]{attr});
        try {
            return typedArray.getResourceId(0, def);
        } finally {
            typedArray.recycle();
        }
    }
}
