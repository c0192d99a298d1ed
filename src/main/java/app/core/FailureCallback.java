/*
 * Routes a CompletionListener failure to the static ResponseListener.handleProvidersFetchError,
 * passing along the stored service and the exception.
 */
package app.core;

class FailureCallback implements CompletionListener {

  private final ResponseListener service;

  public FailureCallback(ResponseListener service) {
    this.service = service;
  }

  @Override
  public void onFailure(Exception e) {
    ResponseListener.handleProvidersFetchError(service, e);
  }
}
