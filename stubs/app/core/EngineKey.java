// Stand-in for Glide 3's Key, bundled as app.core.EngineKey.
package app.core;

/** Names one cached resource. */
public interface EngineKey {
}
