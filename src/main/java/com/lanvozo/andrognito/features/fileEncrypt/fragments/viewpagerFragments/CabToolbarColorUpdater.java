/*
 * Copies each animated color value onto the cab's toolbar and the fragment's app bar, so that both
 * backgrounds change in step while a color animation runs.
 */
package com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments;

import android.animation.ValueAnimator;

import app.core.MaterialCab;

class CabToolbarColorUpdater implements ValueAnimator.AnimatorUpdateListener {
    final FilesPagerCabCallback this$1;
    final MaterialCab val$cab;

    CabToolbarColorUpdater(FilesPagerCabCallback this$1, MaterialCab actionBar) {
        this.this$1 = this$1;
        this.val$cab = actionBar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Skips the whole frame if either view is null, so neither view is ever recolored on its
        // own.
        if (this.val$cab.getToolbar() != null && this$1.fragment.appBarLayout != null) {
            // The animator must produce Integer values, because anything else fails this cast with
            // a ClassCastException.
            this.val$cab.getToolbar().setBackgroundColor(((Integer) valueAnimator.getAnimatedValue()).intValue());
            this$1.fragment.appBarLayout.setBackgroundColor(((Integer) valueAnimator.getAnimatedValue()).intValue());
        }
    }
}
