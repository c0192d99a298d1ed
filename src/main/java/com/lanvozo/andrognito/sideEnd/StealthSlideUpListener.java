package com.lanvozo.andrognito.sideEnd;

import android.view.View;
import android.view.animation.Animation;

/** Hides the hint once it has slid away after the stealth pattern. */
class StealthSlideUpListener implements Animation.AnimationListener {
    private final MainPatternLogin activity;

    StealthSlideUpListener(MainPatternLogin activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.infoText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
