package com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments;

import android.animation.ValueAnimator;

import app.core.SelectionBar;

class FilesPagerChildMediaFragment$2$2 implements ValueAnimator.AnimatorUpdateListener {
    final FilesPagerChildMediaFragment$2 this$1;
    final SelectionBar val$cab;

    FilesPagerChildMediaFragment$2$2(FilesPagerChildMediaFragment$2 this$1, SelectionBar selectionBar) {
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
