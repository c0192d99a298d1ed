// Stand-in for Play services' GoogleApi.Settings, bundled as app.core.ApiSettings.
package app.core;

/** Settings of an {@link ApiInstance}. */
public interface ApiSettings {
}
