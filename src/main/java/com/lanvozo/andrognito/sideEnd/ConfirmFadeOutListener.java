package com.lanvozo.andrognito.sideEnd;

import com.lanvozo.andrognito.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/** The vault was made: the screen closes. */
class ConfirmFadeOutListener extends AnimatorListenerAdapter {
    private final NewVaultActivity activity;

    ConfirmFadeOutListener(NewVaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.finish();
        activity.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
