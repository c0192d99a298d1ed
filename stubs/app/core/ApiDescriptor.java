// Stand-in for Play services' Api (common.api.Api) as Firebase Auth names it, bundled as app.core.ApiDescriptor.
package app.core;

/** An API of Play services: its name, the builder of its clients and the key they are found by. */
public final class ApiDescriptor<O extends ApiDescriptor.Options> {

    public <C extends Client> ApiDescriptor(String name, ClientBuilder<C, O> clientBuilder, ClientKey<C> clientKey) {
    }

    /** Builds the clients of an API; nothing builds one here. */
    public abstract static class ClientBuilder<C extends Client, O> {
    }

    /** Finds the client of an API. */
    public static final class ClientKey<C extends Client> {
    }

    /** A connected client of an API. */
    public interface Client {
    }

    /** Options of an API. */
    public interface Options {

        /** Options that a client may go without. */
        interface Optional extends Options {
        }
    }
}
