// Stand-in for Firebase Auth's listener of the user an API call signed in, bundled as app.core.UserChangeListener.
package app.core;

import com.google.android.gms.internal.firebase_auth.zzao;
import com.google.firebase.auth.FirebaseUser;

/** Told of the user an API call signed in, with its tokens. */
public interface UserChangeListener {

    void onUserChanged(zzao tokenResponse, FirebaseUser user);
}
