package app.core;

/**
 * Closes the terms-of-service dialog of the report screen when its OK button is pressed.
 */
final class PositiveDismissListener implements MaterialDialog.SingleButtonCallback {

    static final PositiveDismissListener BUTTONSTYLES_DEFAULT = new PositiveDismissListener();

    private PositiveDismissListener() {
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        SecondLinkSpan.dismissDialogSafely(dialog, which);
    }
}
