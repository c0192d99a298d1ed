package com.lanvozo.andrognito.sideEnd;

import android.view.View;
import android.view.animation.AnimationUtils;
import com.lanvozo.andrognito.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/** Name and PIN accepted: the confirmation step comes in. */
class RegisterFadeListener extends AnimatorListenerAdapter {
    private final RegisterActivity activity;

    RegisterFadeListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.registerLayout.setVisibility(View.GONE);
        activity.registerConfirmLayout.setVisibility(View.VISIBLE);
        activity.nextConfirmButton.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fab_grow));
    }
}
