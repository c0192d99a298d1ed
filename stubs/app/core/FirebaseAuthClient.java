// Stand-in for Firebase Auth's Play services client of the auth service, bundled as app.core.FirebaseAuthClient.
package app.core;

import android.content.Context;
import android.os.Looper;

/** The client of the remote auth service; the stand-in keeps nothing and connects nowhere. */
final class FirebaseAuthClient implements ApiDescriptor.Client {

    FirebaseAuthClient(Context context, Looper looper, ClientSettings clientSettings, FirebaseAuthOptions options,
            ApiConnection.ConnectionCallbacks connectionCallbacks,
            ApiConnection.ConnectionFailedListener connectionFailedListener) {
    }
}
