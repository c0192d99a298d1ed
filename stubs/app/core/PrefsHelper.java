// Stand-in for the CleverTap SDK's storage helper: the bundled analytics code keeps its session
// times, activity trail, device id and push token in one private SharedPreferences file.
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/** Reads and writes the analytics client's preferences. */
final class PrefsHelper {

    private static final String NAME = "analytics_prefs";

    private PrefsHelper() {
    }

    static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** Writes the edits in the background. */
    static void persist(SharedPreferences.Editor editor) {
        editor.apply();
    }

    static void putInt(Context context, String key, int value) {
        persist(getPreferences(context).edit().putInt(key, value));
    }

    static void putString(Context context, String key, String value) {
        persist(getPreferences(context).edit().putString(key, value));
    }

    static String getString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }
}
