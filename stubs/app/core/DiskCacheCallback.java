// Stand-in for Glide 3's DiskCache, bundled as app.core.DiskCacheCallback.
package app.core;

import java.io.File;

/** A cache of files on disk, by key. */
public interface DiskCacheCallback {

    void onOpen(EngineKey key);

    void onUpdate(EngineKey key, CacheEvent event);

    File getFile(EngineKey key);

    /** Stand-in for DiskCache.Writer: what is written for a key. */
    interface CacheEvent {
    }
}
