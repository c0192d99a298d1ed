/*
 * Reports the end of the data sync after a relink. Success completes sign-in with the presenter's
 * hasProviders flag; failure is logged and reported as an error with no details.
 */
package app.core;

class LinkFailureCallback implements AccountSyncHelper.Callback2 {
    final LinkCallback linkCallback;

    LinkFailureCallback(LinkCallback linkCallback) {
        this.linkCallback = linkCallback;
    }

    @Override
    public void onSuccess() {
        linkCallback.presenter.ui.onSignInComplete(linkCallback.presenter.hasProviders);
    }

    @Override
    public void onFailure(Exception exception) {
        ErrorHandler.log("Failed to complete login");
        ErrorHandler.logException(exception);
        linkCallback.presenter.ui.onSignInError(null);
    }
}
