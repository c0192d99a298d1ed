package app.core;

import android.util.Log;

/**
 * Writes non-fatal errors and diagnostic messages (e.g. "1010: Active vault is null.") to the
 * system log.
 */
public final class ErrorLogger {

    private static final String TAG = "ErrorLogger";

    private ErrorLogger() {
    }

    public static void error(Throwable error) {
        Log.e(TAG, "Error", error);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void log(Throwable error) {
        Log.e(TAG, "Logged exception", error);
    }

    public static void log(String message) {
        Log.w(TAG, message);
    }

    public static void logError(Throwable error) {
        Log.e(TAG, "Error", error);
    }

    public static void logException(Throwable error) {
        Log.e(TAG, "Exception", error);
    }

    public static void report(Throwable error) {
        Log.e(TAG, "Reported exception", error);
    }

    public static void report(String message) {
        Log.w(TAG, message);
    }
}
