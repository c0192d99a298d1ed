// Stand-in for Play services' Api (common.api.Api) as WorkAccountApi names it, bundled as app.core.Api.
package app.core;

/** An API of Play services: its name, the builder of its clients and the key they are found by. */
public final class Api<O> {

    public <C> Api(String name, ClientBuilder<C, O> clientBuilder, ClientKey<C> clientKey) {
    }

    /** Builds the clients of an API. */
    public abstract static class ClientBuilder<C, O> {
    }

    /** Finds the client of an API. */
    public static final class ClientKey<C> {
    }
}
