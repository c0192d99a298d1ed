package com.lanvozo.andrognito.sideEnd;

import android.content.Intent;
import com.lanvozo.andrognito.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/** Registration saved: the security question comes next. */
class RegisterFadeOutListener extends AnimatorListenerAdapter {
    private final RegisterActivity activity;

    RegisterFadeOutListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.startActivity(new Intent(activity, SecurityQuestionActivity.class));
        activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        activity.finish();
    }
}
