package com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments;

import android.animation.ValueAnimator;

import app.core.MaterialCab;

class MediaCabToolbarColorUpdater implements ValueAnimator.AnimatorUpdateListener {
    final MediaPagerCabCallback this$1;
    final MaterialCab val$cab;

    MediaCabToolbarColorUpdater(MediaPagerCabCallback this$1, MaterialCab selectionBar) {
        this.this$1 = this$1;
        this.val$cab = selectionBar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // Skips the frame when the selection bar has no toolbar or the app bar is null. Otherwise
        // both get the same animated color on each frame.
        if (val$cab.getToolbar() != null && this$1.fragment.appBar != null) {
            val$cab.getToolbar().setBackgroundColor(((Integer) animator.getAnimatedValue()).intValue());
            this$1.fragment.appBar.setBackgroundColor(((Integer) animator.getAnimatedValue()).intValue());
        }
    }
}
