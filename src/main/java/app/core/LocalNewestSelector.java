/*
 * Fills a SelectionResult with the local and remote versions and a selection code: -1 for local, 1
 * for remote, or 0 when neither exists.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

/**
 * Selects the newer module, keeping the local one on equal versions.
 */
public final class LocalNewestSelector implements DynamiteModule.VersionPolicy {
    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String moduleName, DynamiteModule.VersionPolicy.IVersions versions) throws DynamiteModule.LoadingException {
        DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();
        result.localVersion = versions.getLocalVersion(context, moduleName);
        // The remote lookup gets false when a local version was found and true when none was.
        if (result.localVersion != 0) {
            result.remoteVersion = versions.getRemoteVersion(context, moduleName, false);
        } else {
            result.remoteVersion = versions.getRemoteVersion(context, moduleName, true);
        }
        if (result.localVersion == 0 && result.remoteVersion == 0) {
            result.selection = 0;
        } else if (result.localVersion >= result.remoteVersion) {
            result.selection = -1;
        } else {
            result.selection = 1;
        }
        return result;
    }
}
