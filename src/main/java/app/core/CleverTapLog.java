/*
 * Writes messages to the Android log under the tag "CleverTap", filtered by the value
 * ApiCredentials.getLogLevel returns. verbose and verboseError write only at one exact level.
 * debug writes at a second exact level and otherwise falls through to the verbose methods. info
 * and error write at any positive level.
 */
package app.core;

import android.util.Log;

final class CleverTapLog {
    static void verbose(String message) {
        if(ApiCredentials.getLogLevel() == 1277182231) {
            Log.i("CleverTap",message);
        }
    }

    /**
     * At any level other than the debug one, the message still goes through verbose, which logs
     * only at the verbose level.
     */
    static void debug(String message) {
        if(ApiCredentials.getLogLevel() == 1277182232) {
            Log.i("CleverTap",message);
        } else {
            verbose(message);
        }
    }

    /**
     * Logs at info priority even though a Throwable is attached; the fallback verboseError logs at
     * error priority.
     */
    static void debug(String message, Throwable e) {
        if(ApiCredentials.getLogLevel() == 1277182232) {
            Log.i("CleverTap",message, e);
        } else {
            verboseError(message, e);
        }
    }

    static void verboseError(String message, Throwable e) {
        if(ApiCredentials.getLogLevel() == 1277182231) {
            Log.e("CleverTap",message, e);
        }
    }

    /**
     * Any positive level passes, so both exact levels above also get info and error output.
     */
    static void info(String message) {
        if(ApiCredentials.getLogLevel() > 0) {
            Log.i("CleverTap",message);
        }
    }

    static void error(String message, Throwable e) {
        if(ApiCredentials.getLogLevel() > 0) {
            Log.e("CleverTap", message, e);
        }
    }

    static void error(String message) {
        if(ApiCredentials.getLogLevel() > 0) {
            Log.e("CleverTap", message);
        }
    }
}
