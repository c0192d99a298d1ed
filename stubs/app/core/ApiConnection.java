// Stand-in for Play services' GoogleApiClient and its connection listeners, bundled as app.core.ApiConnection.
package app.core;

/** A connection to Play services; only its listener types are named. */
public interface ApiConnection {

    /** Told when the connection is made or suspended. */
    interface ConnectionCallbacks {
    }

    /** Told when the connection fails. */
    interface ConnectionFailedListener {
    }
}
