/*
 * Declares a sign-in contract: start sign-in from an Activity with an email, take forwarded
 * activity results, and report through an AuthCallback a Bundle on success or a provider response
 * on failure, plus provider id and name.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanvozo.andrognito.core.flow.authFlow.provider.IdentityProviderResponse;

public interface AuthFlow {

    interface AuthCallback {
        void onSuccess(Bundle bundle);
        void onFailure(IdentityProviderResponse response);
    };

    void startSignIn(Activity activity, String email);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void setCallback(AuthCallback callback);

    String getProviderId();
    String getProviderName();

}
