// Stand-in for Play services' Api (com.google.android.gms.common.api.Api), bundled as app.core.ServiceApi.
package app.core;

/** An API of Play services, named by the options it takes; its clients and options are declarations only. */
public interface ServiceApi<O extends ServiceApi.Options> {

    /** Options of an API. */
    interface Options {
    }

    /** A connected client of an API. */
    interface Client {
    }
}
