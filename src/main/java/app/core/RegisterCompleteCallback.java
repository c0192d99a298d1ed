/*
 * Finishes sign-in when the email had no providers and ProviderCallback.onSignedIn went through
 * presenter.updateUser. The user captured at creation is passed to AuthHelper.onUserSignedIn
 * before the UI is told. Failures are logged and reported with a null error.
 */
package app.core;

import com.google.firebase.auth.FirebaseUser;

class RegisterCompleteCallback implements AccountSyncHelper.Callback2 {
    final ProviderCallback providerCallback;
    final FirebaseUser user;

    RegisterCompleteCallback(ProviderCallback providerCallback, FirebaseUser user) {
        this.providerCallback = providerCallback;
        this.user = user;
    }

    @Override
    public void onSuccess() {
        AuthHelper.onUserSignedIn(user);
        providerCallback.presenter.ui.onSignInComplete(providerCallback.presenter.hasProviders);
    }

    @Override
    public void onFailure(Exception exception) {
        ErrorHandler.log("Unable to complete registration");
        ErrorHandler.logException(exception);
        providerCallback.presenter.ui.onSignInError(null);
    }
}
