package com.lanvozo.andrognito.sideEnd;

import com.lanvozo.andrognito.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/** A vault without PIN was made: the screen closes. */
class VaultCreatedListener extends AnimatorListenerAdapter {
    private final NewVaultActivity activity;

    VaultCreatedListener(NewVaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.finish();
        activity.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
