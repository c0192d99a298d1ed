package com.lanvozo.andrognito.sideEnd;

import android.text.method.PasswordTransformationMethod;
import com.material.widget.CheckBox;

/** "Show": the new code and its confirmation in plain text while checked. */
class PasswordVisibilityListener implements CheckBox.OnCheckedChangeListener {
    private final LoginActivity activity;
    private final CheckBox checkBox;

    PasswordVisibilityListener(LoginActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onCheckedChanged(CheckBox view, boolean isChecked) {
        PasswordTransformationMethod method = isChecked ? null : PasswordTransformationMethod.getInstance();
        activity.pinDialogField.setTransformationMethod(method);
        activity.confirmPinField.setTransformationMethod(method);
    }
}
