// Stand-in for Play services' legacy WorkAccountApi interface, bundled as app.core.LegacyWorkAccountApi.
package app.core;

/** The legacy work-account API; WorkAccountApi only creates and exposes an instance. */
public interface LegacyWorkAccountApi {
}
