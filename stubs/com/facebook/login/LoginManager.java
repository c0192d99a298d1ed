// Stand-in for Facebook Login (com.facebook.login.LoginManager): no Facebook app or server; the
// account logged in is the one chosen on the device (by a test).
package com.facebook.login;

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
}
