/*
 * Implements the version lookups that a VersionPolicy queries. Each method passes its arguments
 * straight to a static DynamiteModule method and returns that method's result.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class DynamiteVersionSource implements DynamiteModule.VersionPolicy.IVersions {
    @Override
    public final int getLocalVersion(Context context, String moduleName) {
        return DynamiteModule.getLocalVersion(context, moduleName);
    }

    @Override
    public final int getRemoteVersion(Context context, String moduleName, boolean flag) throws DynamiteModule.LoadingException {
        return DynamiteModule.ˎ(context, moduleName, flag);
    }
}
