/*
 * Ends the data sync after a direct account link. On success the UI completes sign-in using
 * presenter.hasProviders; on failure the exception is logged and onSignInError gets null.
 */
package app.core;

class LinkSuccessCallback implements AccountSyncHelper.Callback2 {
    final LinkCallback linkCallback;

    LinkSuccessCallback(LinkCallback linkCallback) {
        this.linkCallback = linkCallback;
    }

    @Override
    public void onSuccess() {
        linkCallback.presenter.ui.onSignInComplete(linkCallback.presenter.hasProviders);
    }

    @Override
    public void onFailure(Exception exception) {
        ErrorHandler.log("Failed complete login");
        ErrorHandler.logException(exception);
        linkCallback.presenter.ui.onSignInError(null);
    }
}
