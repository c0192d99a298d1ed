package app.core;

/**
 * Stateless action that dismisses the dialog via SettingsHandler, so INSTANCE can be shared.
 */
class DefaultCallback implements AlertDialogBuilder.ActionCallback {

  public static final DefaultCallback INSTANCE = new DefaultCallback();

  public DefaultCallback() {}

  @Override
  public void handle(AlertDialogBuilder builder, Response2 response) {
    SettingsHandler.dismissCoverDialog(builder, response);
  }
}
