package app.core;

import android.util.Log;

/**
 * Records non-fatal errors and breadcrumb messages of the app in the system log.
 */
public final class ErrorHandler {

    private static final String TAG = "ErrorHandler";

    private ErrorHandler() {
    }

    public static void handle(Throwable error) {
        Log.e(TAG, "Handled exception", error);
    }

    public static void handle(String message) {
        Log.w(TAG, message);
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

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static void logException(Throwable error) {
        Log.e(TAG, "Exception", error);
    }

    public static void logMessage(String message) {
        Log.w(TAG, message);
    }

    public static void report(Throwable error) {
        Log.e(TAG, "Reported exception", error);
    }

    public static void report(String message) {
        Log.w(TAG, message);
    }
}
