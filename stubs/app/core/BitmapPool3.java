// Stand-in for Glide 3's MemoryCache, bundled as app.core.BitmapPool3.
package app.core;

/** A cache of resources in memory. */
public interface BitmapPool3 {
}
