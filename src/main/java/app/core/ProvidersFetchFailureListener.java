/*
 * Failure listener for the email lookup in EmailRegistrationHandler.fetchProviders, which passes
 * the exception to onProvidersFetchFailed.
 */
package app.core;

class ProvidersFetchFailureListener implements CompletionListener {
    private final EmailRegistrationHandler handler;

    public ProvidersFetchFailureListener(EmailRegistrationHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onFailure(Exception e) {
        handler.onProvidersFetchFailed(e);
    }
}
