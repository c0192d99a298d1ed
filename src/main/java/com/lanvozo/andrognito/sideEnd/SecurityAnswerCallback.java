package com.lanvozo.andrognito.sideEnd;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvozo.andrognito.R;

/** Done on the security question: the right answer (any letter case) opens the new pattern dialog. */
class SecurityAnswerCallback extends MaterialDialog.ButtonCallback {
    private final MainPatternLogin activity;
    private final String answer;
    private final MaterialDialog patternDialog;

    SecurityAnswerCallback(MainPatternLogin activity, String answer, MaterialDialog patternDialog) {
        this.activity = activity;
        this.answer = answer;
        this.patternDialog = patternDialog;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        String given = activity.answerEditText.getText().toString().trim();
        if (answer != null && given.equalsIgnoreCase(answer.trim())) {
            dialog.dismiss();
            patternDialog.show();
        } else {
            activity.answerEditText.setError(activity.getString(R.string.sec_answer_wrong));
        }
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        dialog.dismiss();
    }
}
