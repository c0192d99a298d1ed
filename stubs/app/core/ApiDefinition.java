// Stand-in for Play services' Api as the sign-in client names it, bundled as app.core.ApiDefinition.
package app.core;

/** An API of Play services; only its client type is named. */
public interface ApiDefinition {

    /** A connected client of an API. */
    interface ApiClient {
    }
}
