package app.core;

/**
 * Holds no state, so the shared INSTANCE can serve every dialog; results go to
 * SettingsHandler.dismissSimpleDialog.
 */
class DefaultActionListener implements MaterialDialog.ActionCallback {
    public static final DefaultActionListener INSTANCE = new DefaultActionListener();

    public DefaultActionListener() {
    }

    @Override
    public void onResult(MaterialDialog multipleChoiceDialog, DialogAction destructiveAction) {
        SettingsHandler.dismissSimpleDialog(multipleChoiceDialog, destructiveAction);
    }
}
