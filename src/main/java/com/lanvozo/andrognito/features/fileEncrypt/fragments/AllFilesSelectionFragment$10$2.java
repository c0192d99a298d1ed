package com.lanvozo.andrognito.features.fileEncrypt.fragments;

import android.animation.ValueAnimator;

/**
 * Counterpart of $10$1 used when the cab closes. It paints the owner's mToolbar instead of
 * cab.ˏ().
 */
class AllFilesSelectionFragment$10$2 implements ValueAnimator.AnimatorUpdateListener {
    final AllFilesSelectionFragment$10 parent;

    AllFilesSelectionFragment$10$2(AllFilesSelectionFragment$10 allFilesSelectionFragment$10) {
        this.parent = allFilesSelectionFragment$10;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Both views must be non-null, or this frame changes neither of them.
        if (((AllFilesSelectionFragment) this.parent.owner).mToolbar != null && this.parent.owner.mNavigationBar != null) {
            ((AllFilesSelectionFragment) this.parent.owner).mToolbar.setBackgroundColor(((Integer) animation.getAnimatedValue()).intValue());
            this.parent.owner.mNavigationBar.setBackgroundColor(((Integer) animation.getAnimatedValue()).intValue());
        }
    }
}
