package app.core;

import java.util.Collections;
import java.util.Map;

/**
 * Values the database fills in when it stores them.
 */
public final class ServerConstants {

    /** Stored as the database's current time in milliseconds. */
    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");

    private ServerConstants() {
    }
}
