package com.lanvozo.andrognito.sideEnd;

import android.view.View;
import android.view.animation.Animation;

/** Hides the PIN field once the progress has slid in after the stealth PIN. */
class StealthPinSuccessAnimationListener implements Animation.AnimationListener {
    private final LoginActivity activity;

    StealthPinSuccessAnimationListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.pinField.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
