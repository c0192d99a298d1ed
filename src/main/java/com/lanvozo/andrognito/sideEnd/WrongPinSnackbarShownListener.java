package com.lanvozo.andrognito.sideEnd;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.listeners.EventListener;

/** While the "wrong" message shows, the field takes no input; afterwards it is empty again. */
class WrongPinSnackbarShownListener implements EventListener {
    private final LoginActivity activity;

    WrongPinSnackbarShownListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(Snackbar snackbar) {
        activity.pinField.setEnabled(false);
    }

    @Override
    public void onShowByReplace(Snackbar snackbar) {
    }

    @Override
    public void onShown(Snackbar snackbar) {
    }

    @Override
    public void onDismiss(Snackbar snackbar) {
    }

    @Override
    public void onDismissByReplace(Snackbar snackbar) {
    }

    @Override
    public void onDismissed(Snackbar snackbar) {
        activity.pinField.setText("");
        activity.pinField.setEnabled(true);
    }
}
