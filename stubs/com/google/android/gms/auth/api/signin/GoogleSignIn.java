// Stand-in for Google Sign-In (play-services-auth): no Google account picker or server; the account
// picked is the one chosen on the device (by a test).
package com.google.android.gms.auth.api.signin;

/**
 * The Google account the user picks. The stand-in picker hands back the account chosen with
 * {@link #setChosenAccount(String)}; with none chosen the sign-in counts as cancelled.
 */
public final class GoogleSignIn {

    private static String chosenEmail;

    private GoogleSignIn() {
    }

    /** The account the picker will return; null makes it cancel. */
    public static synchronized void setChosenAccount(String email) {
        chosenEmail = email;
    }

    /**
     * Runs the picker: the chosen account, whose id token is its e-mail (the stand-in
     * GoogleAuthProvider reads it so), or null when cancelled.
     */
    public static synchronized GoogleSignInAccount pickAccount() {
        if (chosenEmail == null) {
            return null;
        }
        return new GoogleSignInAccount(3, chosenEmail, chosenEmail, chosenEmail, null, null, null,
                Long.MAX_VALUE, chosenEmail, null, null, null);
    }
}
