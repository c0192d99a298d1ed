// Stand-in for the Facebook SDK's attribution identifiers, bundled as app.core.StorageConfig.
package app.core;

import android.content.Context;

/** The device's attribution identifiers; none are read in this build. */
final class StorageConfig {

    private StorageConfig() {
    }

    /** Returns null: no identifiers are read here. */
    static StorageConfig fromContext(Context context) {
        return null;
    }
}
