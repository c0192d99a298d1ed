/*
 * Completion listener that sends every failure it receives to the email auth handler's
 * handleProvidersError.
 */
package app.core;

class ExceptionForwarder implements CompletionListener {
  private final EmailAuthHandler emailAuthHandler;

  public ExceptionForwarder(EmailAuthHandler emailAuthHandler) {
    this.emailAuthHandler = emailAuthHandler;
  }

  @Override
  public void onFailure(Exception e) {
    emailAuthHandler.handleProvidersError(e);
  }
}
