package com.lanvozo.andrognito.sideEnd;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvozo.andrognito.R;

/** Done on the security question: the right answer (any letter case) opens the new PIN dialog. */
class PinSecurityAnswerCallback extends MaterialDialog.ButtonCallback {
    private final LoginActivity activity;
    private final String answer;

    PinSecurityAnswerCallback(LoginActivity activity, String answer) {
        this.activity = activity;
        this.answer = answer;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        String given = activity.secAnswerField.getText().toString().trim();
        if (answer != null && given.equalsIgnoreCase(answer.trim())) {
            dialog.dismiss();
            activity.dialog.show();
        } else {
            activity.secAnswerField.setError(activity.getString(R.string.sec_answer_wrong));
        }
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        dialog.dismiss();
    }
}
