// Stand-in for Firebase Auth's listener of a request's new tokens, bundled as app.core.TokenListener.
package app.core;

import com.google.android.gms.internal.firebase_auth.zzao;
import com.google.firebase.auth.FirebaseUser;

/** Told of the tokens a request got for a user. */
public interface TokenListener {

    void onTokenUpdated(zzao tokenResponse, FirebaseUser user);
}
