// Stand-in for Firebase Auth's maker of users from account info, bundled as app.core.UserFactory.
package app.core;

import com.google.android.gms.internal.firebase_auth.zzaj;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.internal.zzl;

/** Makes the user of a service answer; the stand-in makes none. */
final class UserFactory {

    private UserFactory() {
    }

    /** Returns null. */
    static zzl createUser(FirebaseApp app, zzaj accountInfo) {
        return null;
    }
}
