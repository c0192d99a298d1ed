// Stand-in for Firebase Auth's API client of the auth service (a GoogleApi), bundled as app.core.AuthApiClient.
package app.core;

import android.content.Context;

/** The API through which Firebase Auth reaches its service; the stand-in keeps nothing and calls nothing. */
public class AuthApiClient {

    public AuthApiClient(Context context, FirebaseAuthOptions options) {
    }
}
