package com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments;

import android.animation.ValueAnimator;

import app.core.ContextualActionBar;

class FilesPagerChildFragment$2$1 implements ValueAnimator.AnimatorUpdateListener {
    final FilesPagerChildFragment$2 this$1;
    final ContextualActionBar val$cab;

    FilesPagerChildFragment$2$1(FilesPagerChildFragment$2 this$1, ContextualActionBar actionBar) {
        this.this$1 = this$1;
        this.val$cab = actionBar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Both bars change color together or not at all; if either toolbar is missing, this frame
        // is skipped.
        if (this.val$cab.getToolbar() != null && this$1.this$0.toolbarView != null) {
            // The animator must produce Integer color values, or this cast fails.
            this.val$cab.getToolbar().setBackgroundColor(((Integer) valueAnimator.getAnimatedValue()).intValue());
            this$1.this$0.toolbarView.setBackgroundColor(((Integer) valueAnimator.getAnimatedValue()).intValue());
        }
    }
}
