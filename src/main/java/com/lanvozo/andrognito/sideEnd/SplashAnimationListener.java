package com.lanvozo.andrognito.sideEnd;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

/** The logo ripples while it grows, and stops a second after. */
class SplashAnimationListener implements Animation.AnimationListener {
    private final SplashActivity activity;

    SplashAnimationListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.rippleBackground.setVisibility(View.VISIBLE);
        activity.rippleBackground.startRippleAnimation();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        new Handler().postDelayed(() -> {
            activity.rippleBackground.stopRippleAnimation();
            activity.rippleBackground.setVisibility(View.GONE);
        }, 1000);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
