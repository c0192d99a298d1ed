package app.core;

import java.io.File;

/** A disk cache implementation that does nothing. */
public class NullDiskCache implements DiskCacheCallback {
    @Override
    public void onOpen(EngineKey key) { }
    @Override
    public void onUpdate(EngineKey key, DiskCacheCallback.CacheEvent event) { }
    @Override
    public File getFile(EngineKey key) { return null; }
}
