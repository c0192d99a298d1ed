/*
 * Static helper that returns the localized string for a resource id from the given Context.
 */
package app.core;

import android.content.Context;
import android.support.annotation.StringRes;

public class StringResolver {
    public static String getString(Context context, @StringRes int resId) {
        return context.getString(resId);
    }
}
