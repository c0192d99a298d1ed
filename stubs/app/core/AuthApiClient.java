// Stand-in for Firebase Auth's API client of the auth service (a GoogleApi), bundled as app.core.AuthApiClient.
package app.core;

import android.content.Context;

import com.google.android.gms.internal.firebase_auth.zzaj;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.internal.zzl;

/** The API through which Firebase Auth reaches its service; the stand-in keeps nothing and calls nothing. */
public class AuthApiClient {

    public AuthApiClient(Context context, FirebaseAuthOptions options) {
    }

    /** The user of a service answer; the stand-in makes none and returns null. */
    static zzl createUser(FirebaseApp app, zzaj accountInfo) {
        return null;
    }
}
