// Stand-in for a Facebook SDK setting that an app-event store is made with, bundled as app.core.CipherProvider.
package app.core;

import android.content.Context;

/** A setting of an app-event store ({@link ItemBucket}); none is read in this build. */
final class CipherProvider {

    private CipherProvider() {
    }

    /** Returns null: no setting is read here. */
    static CipherProvider fromContext(Context context) {
        return null;
    }
}
