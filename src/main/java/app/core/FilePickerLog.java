package app.core;

import android.util.Log;

/**
 * Log of the file picker: ˏ for errors, ˋ for warnings.
 */
public final class FilePickerLog {

    private static final String TAG = "Andrognito";

    private FilePickerLog() {
    }

    /** Logs an error message; a null message is logged as "null". */
    public static void ˏ(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    /** Logs a warning message. */
    public static void ˋ(String message) {
        Log.w(TAG, String.valueOf(message));
    }
}
