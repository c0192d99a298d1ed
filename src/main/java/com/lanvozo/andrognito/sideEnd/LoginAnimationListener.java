package com.lanvozo.andrognito.sideEnd;

import android.view.View;
import android.view.animation.Animation;

/** Shows the hint once the pattern grid has grown in. */
class LoginAnimationListener implements Animation.AnimationListener {
    private final MainPatternLogin activity;

    LoginAnimationListener(MainPatternLogin activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.infoText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
