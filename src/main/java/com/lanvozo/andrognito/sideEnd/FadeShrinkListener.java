package com.lanvozo.andrognito.sideEnd;

import android.view.View;
import android.view.animation.Animation;

/** The right pattern: once the grid has shrunk, the lock screen closes. */
class FadeShrinkListener implements Animation.AnimationListener {
    private final MainPatternLogin activity;

    FadeShrinkListener(MainPatternLogin activity) {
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
