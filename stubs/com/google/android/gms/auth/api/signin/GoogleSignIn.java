// Stand-in for Google Sign-In (play-services-auth): no Google account picker or server; the account
// picked is the one chosen on the device (by a test).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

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
    /**
     * Opens the picker for a result: the host activity gets it on the main thread as Android
     * returns it (RESULT_OK with the chosen e-mail, or RESULT_CANCELED when none is chosen).
     */
    public static void startPicker(Activity host, int requestCode) {
        GoogleSignInAccount account = pickAccount();
        Intent data = new Intent();
        if (account != null) {
            data.putExtra("email", account.getEmail());
        }
        deliverResult(host, requestCode, account != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
    }

    /** The account of a picker result, or null when the pick was cancelled. */
    public static GoogleSignInAccount getAccountFromResult(int resultCode, Intent data) {
        String email = data == null ? null : data.getStringExtra("email");
        if (resultCode != Activity.RESULT_OK || email == null) {
            return null;
        }
        return new GoogleSignInAccount(3, email, email, email, null, null, null, Long.MAX_VALUE, email, null, null, null);
    }

    /** Hands a result to the host's onActivityResult on the main thread, as a finished screen does. */
    public static void deliverResult(final Activity host, final int requestCode, final int resultCode, final Intent data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    method.setAccessible(true);
                    method.invoke(host, requestCode, resultCode, data);
                } catch (InvocationTargetException e) {
                    GoogleSignIn.<RuntimeException>rethrow(e.getCause());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
