package app.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.lanvozo.andrognito.core.flow.authFlow.provider.IdentityProviderResponse;

/**
 * Google sign-in as an {@link AuthFlow}: opens the Google account picker for a result and hands
 * the picked account to the callback as an {@link IdentityProviderResponse} (its token is the
 * account's id token) through onFailure; a cancelled pick reaches onSuccess with an
 * "error_message" of "cancelled".
 */
public class GoogleClient implements AuthFlow {

    private static final int RC_SIGN_IN = 9001;

    private AuthCallback callback;

    /**
     * @param options the server client id the id token is asked for ({@link #buildOptions})
     */
    public GoogleClient(Activity activity, String options) {
    }

    /** The sign-in options: the web client id that the id token is issued for. */
    public static String buildOptions(String webClientId) {
        return webClientId;
    }

    @Override
    public void startSignIn(Activity activity, String email) {
        GoogleSignIn.startPicker(activity, RC_SIGN_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_SIGN_IN || callback == null) {
            return;
        }
        GoogleSignInAccount account = GoogleSignIn.getAccountFromResult(resultCode, data);
        if (account != null) {
            callback.onFailure(new IdentityProviderResponse(getProviderId(), account.getIdToken(), null));
        } else {
            Bundle error = new Bundle();
            error.putString("error_message", "cancelled");
            callback.onSuccess(error);
        }
    }

    @Override
    public void setCallback(AuthCallback callback) {
        this.callback = callback;
    }

    @Override
    public String getProviderId() {
        return "google.com";
    }

    @Override
    public String getProviderName() {
        return "Google";
    }
}
