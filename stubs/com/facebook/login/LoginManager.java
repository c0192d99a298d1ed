// Stand-in for Facebook Login (com.facebook.login.LoginManager): no Facebook app or server; the
// account logged in is the one chosen on the device (by a test).
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

/**
 * The Facebook account the user logs in with. The stand-in login hands back the account chosen
 * with {@link #setChosenAccount(String)}; with none chosen the login counts as cancelled.
 */
public final class LoginManager {

    private static String chosenEmail;

    private LoginManager() {
    }

    /** The account the login will return; null makes it cancel. */
    public static synchronized void setChosenAccount(String email) {
        chosenEmail = email;
    }

    /**
     * Runs the login: the access token of the chosen account, which is its e-mail (the stand-in
     * FacebookAuthProvider reads it so), or null when cancelled.
     */
    public static synchronized String logIn() {
        return chosenEmail;
    }
    /**
     * Opens the login for a result: the host activity gets it on the main thread (RESULT_OK with
     * the access token, or RESULT_CANCELED when none is chosen), delivered as the Google stand-in does.
     */
    public static void startLogin(Activity host, int requestCode) {
        String token = logIn();
        Intent data = new Intent();
        if (token != null) {
            data.putExtra("access_token", token);
        }
        GoogleSignIn.deliverResult(host, requestCode, token != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
    }

    /** The access token of a login result, or null when the login was cancelled. */
    public static String getAccessTokenFromResult(int resultCode, Intent data) {
        return resultCode == Activity.RESULT_OK && data != null ? data.getStringExtra("access_token") : null;
    }
}
