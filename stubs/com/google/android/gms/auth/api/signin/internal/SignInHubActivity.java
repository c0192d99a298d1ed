// Stand-in for Play services' com.google.android.gms.auth.api.signin.internal.SignInHubActivity.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;

/**
 * The screen that hosts Google sign-in. The app only tests for it (instanceof) so that it does not
 * re-lock while sign-in is shown; nothing starts it here.
 */
public class SignInHubActivity extends Activity {
}
