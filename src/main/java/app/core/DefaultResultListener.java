/*
 * Alert action callback handing each dialog and its response to
 * VaultSettingsFragment.dismissCreateDialog.
 */
package app.core;

/**
 * Default handler for alert results.
 */
class DefaultResultListener implements AlertDialogBuilder.ActionCallback {
    /**
     * Stateless, so this one shared instance can serve every dialog.
     */
    public static final DefaultResultListener INSTANCE = new DefaultResultListener();

    public DefaultResultListener() {}

    @Override
    public void onClick(AlertDialogBuilder dialog, Response2 response) {
        VaultSettingsFragment.dismissCreateDialog(dialog, response);
    }
}
