package com.lanvozo.andrognito.sideEnd;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/** Shows or hides the typed PIN/password. */
class VisibilityToggleListener implements View.OnClickListener {
    private final LoginActivity activity;

    VisibilityToggleListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.pinField.getTransformationMethod() instanceof PasswordTransformationMethod) {
            activity.pinField.setTransformationMethod(null);
        } else {
            activity.pinField.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        activity.pinField.setSelection(activity.pinField.getText().length());
    }
}
