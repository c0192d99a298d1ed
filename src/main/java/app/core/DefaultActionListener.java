package app.core;

/**
 * Holds no state, so the shared INSTANCE can serve every dialog; each result dismisses the
 * dialog, as the lock settings' (LockSettingsFragment) own dismiss handlers do.
 */
class DefaultActionListener implements MaterialDialog.ActionCallback {
    public static final DefaultActionListener INSTANCE = new DefaultActionListener();

    public DefaultActionListener() {
    }

    @Override
    public void onAction(MaterialDialog multipleChoiceDialog, DialogAction destructiveAction) {
        multipleChoiceDialog.dismiss();
    }
}
