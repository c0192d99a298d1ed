package com.lanvozo.andrognito.sideEnd;

import android.content.Intent;
import android.view.View;
import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.backEnd.PrefsManager;

/** Next on the security question: a question and an answer are saved, then the first vault is made. */
class SecQuestNextClickListener implements View.OnClickListener {
    private final SecurityQuestionActivity activity;

    SecQuestNextClickListener(SecurityQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String question = activity.questionInput.getText().toString().trim();
        String answer = activity.answerInput.getText().toString().trim();
        if (question.isEmpty()) {
            activity.questionInput.setError(activity.getString(R.string.sec_question_empty));
        } else if (answer.isEmpty()) {
            activity.answerInput.setError(activity.getString(R.string.sec_answer_empty));
        } else {
            PrefsManager prefs = PrefsManager.getInstance();
            prefs.getSettings().put("SEC_QUEST", question);
            prefs.getSettings().put("SEC_ANS", answer);
            Intent intent = new Intent(activity, NewVaultActivity.class);
            intent.putExtra("BUTTON_TEXT", activity.getString(R.string.vault_create_button));
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            activity.finish();
        }
    }
}
