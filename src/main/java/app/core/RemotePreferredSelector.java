/*
 * Queries the remote version first and records 1 if it is nonzero. Only when it is zero does it
 * ask for the local version and record -1 if that one is nonzero.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

/**
 * Selects the remote module if one exists, otherwise the local one.
 */
public final class RemotePreferredSelector implements DynamiteModule.VersionPolicy {
    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String moduleName, DynamiteModule.VersionPolicy.IVersions versions) throws DynamiteModule.LoadingException {
        DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();
        result.remoteVersion = versions.getRemoteVersion(context, moduleName, true);
        // localVersion is never looked up when a remote version exists.
        if (result.remoteVersion != 0) {
            result.selection = 1;
        } else {
            result.localVersion = versions.getLocalVersion(context, moduleName);
            // When both versions are 0, selection is not assigned.
            if (result.localVersion != 0) {
                result.selection = -1;
            }
        }
        return result;
    }
}
