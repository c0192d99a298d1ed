package app.core;

/**
 * Dialog callback that sends the pressed action to the activity's learn-more handler.
 */
class MediaActionListener implements AppDialog.ActionCallback {

    private final VaultUnlockActivity target;

    public MediaActionListener(VaultUnlockActivity target) {
        this.target = target;
    }

    @Override
    public void onAction(AppDialog dialog, DialogAction which) {
        target.onLearnMoreClicked(dialog, which);
    }
}
