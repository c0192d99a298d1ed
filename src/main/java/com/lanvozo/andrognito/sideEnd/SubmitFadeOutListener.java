package com.lanvozo.andrognito.sideEnd;

import android.view.View;
import android.view.animation.AnimationUtils;
import com.lanvozo.andrognito.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/** Name and PIN accepted: the PIN confirmation step comes in. */
class SubmitFadeOutListener extends AnimatorListenerAdapter {
    private final NewVaultActivity activity;

    SubmitFadeOutListener(NewVaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.vaultLayout.setVisibility(View.GONE);
        activity.vaultConfirmLayout.setVisibility(View.VISIBLE);
        activity.nextConfirmButton.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fab_grow));
    }
}
