/*
 * Starts Google, Facebook and collision-resolution sign-ins, and holds the state the sign-in
 * callbacks share. ProviderCallback and LinkCallback read and write hasProviders, providers, ui
 * and pendingCredential directly, and ProviderCallback also reads activityRef. Each start sets the
 * flow's callback, launches the flow and subscribes to the event bus for one ActivityResult. That
 * result is fed back into the flow's onActivityResult.
 */
package app.core;

import android.app.Activity;

import com.lanvozo.andrognito.R;
import com.google.firebase.auth.AuthCredential;

import java.lang.ref.WeakReference;
import java.util.List;

public class SignInPresenter extends AccountSyncHelper implements SignInView {
    boolean hasProviders;
    List<String> providers;
    SignInUi ui;
    /**
     * Held weakly so the presenter does not keep the activity alive. Each use re-reads it and
     * skips its work once the activity is gone.
     */
    WeakReference<Activity> activityRef;
    /**
     * Set by ProviderCallback when a sign-in collides and linked by LinkCallback; it is null
     * before any collision.
     */
    AuthCredential pendingCredential;
    private AuthFlow.AuthCallback providerCallback = new ProviderCallback(this);
    private AuthFlow.AuthCallback linkCallback = new LinkCallback(this);
    private GoogleClient googleClient;
    private FacebookClient facebookClient;

    public SignInPresenter(WeakReference<Activity> activityRef, SignInUi ui) {
        super();
        this.activityRef = activityRef;
        this.ui = ui;

        // The clients are created only if the activity is reachable at construction; otherwise
        // both stay null.
        final Activity activity = activityRef.get();
        if (activity != null) {
            final String googleToken = AndrognitoApplication.getAppContext().getString(R.string.default_web_client_id);
            GoogleClientInfo googleClientInfo = GoogleClient.getClientInfo(googleToken);
            googleClient = new GoogleClient(activity, googleClientInfo);

            final String fbToken = AndrognitoApplication.getAppContext().getString(R.string.facebook_client_token);
            FacebookClientInfo facebookClientInfo = FacebookClient.getClientInfo(fbToken);
            facebookClient = new FacebookClient(activity, facebookClientInfo);
        }
    }

    @Override
    public void signInWithGoogle() {
        Activity activity = activityRef.get();
        if (activity != null) {
            googleClient.setCallback(providerCallback);
            googleClient.startSignIn(activity, null);
            // take(1) ends the subscription after the first matching event, so each sign-in start
            // consumes one activity result.
            BusProvider.getInstance().getEvents()
                    .filter(SignInPresenter::isGoogleResult)
                    .take(1)
                    .subscribe(new GoogleResultSubscriber(this));
        }
    }

    /**
     * Accepts any ActivityResult; isFacebookResult and isProviderResult apply the same test.
     */
    static Boolean isGoogleResult(Object object) {
        return object != null && object instanceof ActivityResult;
    }

    /**
     * The cast relies on the isGoogleResult filter having passed only ActivityResult events.
     */
    final void handleGoogleResult(Object object) {
        ActivityResult result = (ActivityResult) object;
        googleClient.onActivityResult(result.getRequestCode(), result.getResultCode(), result.getData());
    }

    @Override
    public void signInWithFacebook() {
        Activity activity = activityRef.get();
        if (activity != null) {
            facebookClient.setCallback(providerCallback);
            facebookClient.startSignIn(activity, null);
            BusProvider.getInstance().getEvents()
                    .filter(SignInPresenter::isFacebookResult)
                    .take(1)
                    .subscribe(new ResultSubscriber(this));
        }
    }

    static Boolean isFacebookResult(Object object) {
        return object != null && object instanceof ActivityResult;
    }

    final void handleFacebookResult(Object object) {
        ActivityResult result = (ActivityResult) object;
        facebookClient.onActivityResult(result.getRequestCode(), result.getResultCode(), result.getData());
    }

    /**
     * Runs the given flow for providerId with linkCallback as its callback, so its result links
     * the pending credential instead of starting a fresh sign-in.
     */
    @Override
    public void onAccountCollision(String providerId, AuthFlow authFlow) {
        Activity activity = activityRef.get();
        if (activity != null && authFlow != null) {
            authFlow.startSignIn(activity, providerId);
            authFlow.setCallback(linkCallback);
            BusProvider.getInstance().getEvents()
                    .filter(SignInPresenter::isProviderResult)
                    .take(1)
                    .subscribe(new AccountCollisionSubscriber(authFlow));
        }
    }

    static Boolean isProviderResult(Object object) {
        return object != null && object instanceof ActivityResult;
    }

    /**
     * Unpacks an ActivityResult into the three arguments of the flow's onActivityResult.
     */
    private static void dispatchResult(AuthFlow authFlow, Object object) {
        ActivityResult result = (ActivityResult) object;
        authFlow.onActivityResult(result.getRequestCode(), result.getResultCode(), result.getData());
    }
}
