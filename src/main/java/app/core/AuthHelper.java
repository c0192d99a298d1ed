package app.core;

import android.app.Activity;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.GoogleAuthProvider;
import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.core.flow.authFlow.provider.IdentityProviderResponse;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Provider helpers of the sign-in flows: the Firebase credential of a provider response, and the
 * sign-in flow of an account's existing provider.
 */
public final class AuthHelper {

    private AuthHelper() {
    }

    /** The credential of a Google or Facebook response; null for any other provider. */
    public static AuthCredential getCredential(IdentityProviderResponse response) {
        if ("google.com".equals(response.getProviderId())) {
            return GoogleAuthProvider.getCredential(response.getToken(), null);
        }
        if ("facebook.com".equals(response.getProviderId())) {
            return FacebookAuthProvider.getCredential(response.getToken());
        }
        return null;
    }

    /**
     * The flow of the first Google or Facebook provider in the list; null when there is none or
     * the activity is gone.
     */
    public static AuthFlow createFlow(WeakReference<Activity> activityRef, List<String> providers) {
        Activity activity = activityRef.get();
        if (activity == null || providers == null) {
            return null;
        }
        for (String provider : providers) {
            if ("google.com".equals(provider)) {
                return new GoogleClient(activity, GoogleClient.buildOptions(AndrognitoApplication.getAppContext().getString(R.string.default_web_client_id)));
            }
            if ("facebook.com".equals(provider)) {
                return new FacebookClient(activity, FacebookClient.buildOptions(AndrognitoApplication.getAppContext().getString(R.string.facebook_app_id)));
            }
        }
        return null;
    }
}
