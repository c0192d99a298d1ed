// Stand-in for Play services' com.google.android.gms.dynamite.DynamiteModule.
package com.google.android.gms.dynamite;

import android.content.Context;

/**
 * Version lookup of dynamically loaded Play services modules. There is no Play services here, so
 * no module is bundled locally and none can be fetched remotely: both versions are 0.
 */
public final class DynamiteModule {

    private DynamiteModule() {
    }

    /** Version of the module bundled with the app; none is bundled. */
    public static int getLocalVersion(Context context, String moduleName) {
        return 0;
    }

    /** Version of the module offered by Play services; there is none. */
    public static int ˎ(Context context, String moduleName, boolean forceStaging) throws LoadingException {
        return 0;
    }

    /** A module could not be looked up or loaded. */
    public static class LoadingException extends Exception {
        public LoadingException(String message) {
            super(message);
        }
    }

    /** Chooses between the local and the remote copy of a module. */
    public interface VersionPolicy {

        SelectionResult selectModule(Context context, String moduleName, IVersions versions)
                throws LoadingException;

        /** Where a policy gets the two versions from. */
        interface IVersions {
            int getLocalVersion(Context context, String moduleName);

            int getRemoteVersion(Context context, String moduleName, boolean forceStaging)
                    throws LoadingException;
        }

        /** Versions seen and the choice made: -1 local, 1 remote, 0 none. */
        class SelectionResult {
            public int localVersion;
            public int remoteVersion;
            public int selection;
        }
    }
}
