// Stand-in for Play services' ClientSettings (common.internal), bundled as app.core.ClientSettings.
package app.core;

/** Settings a client is built with. */
public interface ClientSettings {
}
