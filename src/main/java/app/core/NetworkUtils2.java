package app.core;

/**
 * {@link NetworkUtils} under the name some file screens use.
 */
public final class NetworkUtils2 extends NetworkUtils {

    private NetworkUtils2() {
    }
}
