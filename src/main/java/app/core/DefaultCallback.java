package app.core;

/**
 * Stateless action that dismisses the dialog, as the lock settings' (LockSettingsFragment) own
 * dismiss handlers do, so INSTANCE can be shared.
 */
class DefaultCallback implements AlertDialogBuilder.ActionCallback {

  public static final DefaultCallback INSTANCE = new DefaultCallback();

  public DefaultCallback() {}

  @Override
  public void onClick(AlertDialogBuilder builder, Response2 response) {
    builder.dismiss();
  }
}
