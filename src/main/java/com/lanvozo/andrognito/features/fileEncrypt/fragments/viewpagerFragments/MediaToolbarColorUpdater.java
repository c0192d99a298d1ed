package com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments;

import android.animation.ValueAnimator;
import android.support.v7.widget.Toolbar;

class MediaToolbarColorUpdater implements ValueAnimator.AnimatorUpdateListener {
    final MediaPagerCabCallback this$1;
    final Toolbar val$toolbar;

    MediaToolbarColorUpdater(MediaPagerCabCallback this$1, Toolbar toolbar) {
        this.this$1 = this$1;
        this.val$toolbar = toolbar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // Skips the frame if the toolbar or app bar is already gone. Otherwise both are painted
        // the same animated color, so they stay matched.
        if (val$toolbar != null && this$1.fragment.appBar != null) {
            val$toolbar.setBackgroundColor(((Integer) animator.getAnimatedValue()).intValue());
            this$1.fragment.appBar.setBackgroundColor(((Integer) animator.getAnimatedValue()).intValue());
        }
    }
}
