package app.core;

/**
 * The app's log calls; messages are formatted with their arguments (String.format style) and
 * written to logcat through {@link Logger2}.
 */
public final class Logger {

    private Logger() {
    }

    public static void log(String message, Object... args) {
        Logger2.log(message, args);
    }

    public static void debug(String message, Object... args) {
        Logger2.debug(message, args);
    }

    public static void logDebug(String message, Object... args) {
        Logger2.debug(message, args);
    }

    public static void info(String message, Object... args) {
        Logger2.info(message, args);
    }

    public static void logInfo(String message, Object... args) {
        Logger2.info(message, args);
    }

    public static void error(String message, Object... args) {
        Logger2.error(message, args);
    }
}
