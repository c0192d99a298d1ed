package com.lanvozo.andrognito.sideEnd;

import android.view.View;
import android.view.animation.Animation;

/** The stealth pattern: once the grid has shrunk, the lock screen closes. */
class StealthFadeShrinkListener implements Animation.AnimationListener {
    private final MainPatternLogin activity;

    StealthFadeShrinkListener(MainPatternLogin activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
