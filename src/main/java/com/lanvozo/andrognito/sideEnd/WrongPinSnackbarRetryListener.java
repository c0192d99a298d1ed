package com.lanvozo.andrognito.sideEnd;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.listeners.ActionClickListener;

/** "Try again" on the "wrong" message: empties the field for the next attempt. */
class WrongPinSnackbarRetryListener implements ActionClickListener {
    private final LoginActivity activity;

    WrongPinSnackbarRetryListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionClicked(Snackbar snackbar) {
        activity.pinField.setText("");
        activity.pinField.setEnabled(true);
        activity.pinField.requestFocus();
    }
}
