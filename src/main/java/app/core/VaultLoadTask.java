/*
 * Runs on a pool thread. It refills the cache's file list from the node when one is given, then
 * posts the callback to the supplied handler.
 */
package app.core;

import android.os.Handler;

/**
 * Task to load ProfileCache mData asynchronously
 *
 * @see ProfileCache#loadVault(ParsedNode, ProfileCache.Callback2)
 */
class VaultLoadTask extends BackgroundTask {

    final ProfileCache cache;
    final ParsedNode parsedNode;
    final ProfileCache.Callback2 callback;
    final Handler handler;

    VaultLoadTask(ProfileCache cache, TaskPriority priority,
                  ParsedNode parsedNode, ProfileCache.Callback2 callback,
                  Handler handler) {
        super(priority);
        this.cache = cache;
        this.parsedNode = parsedNode;
        this.callback = callback;
        this.handler = handler;
    }

    @Override
    public void run() {
        Logger.logDebug("Loading vault mData");
        if (parsedNode != null) {
            cache.parseChildren(parsedNode);
        }
        // The callback is posted even when the node is null, so the caller is still told the load
        // finished.
        if (callback != null) {
            handler.post(callback::onComplete);
        }
    }
}
