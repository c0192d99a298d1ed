/*
 * Paints each frame of the closing toolbar animation onto both the toolbar and the navigation bar,
 * so the two stay the same colour.
 */
package com.lanvozo.andrognito.features.fileEncrypt.fragments;

import android.animation.ValueAnimator;

/**
 * Counterpart of CabOpenToolbarColorUpdater used when the cab closes. It paints the owner's
 * mToolbar instead of cab.ˏ().
 */
class CabCloseToolbarColorUpdater implements ValueAnimator.AnimatorUpdateListener {
    final AllFilesCabCallback parent;

    CabCloseToolbarColorUpdater(AllFilesCabCallback allFilesCabCallback) {
        this.parent = allFilesCabCallback;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // If either view is null, for example after unbind, the whole frame is skipped, so neither
        // view changes.
        if (((AllFilesSelectionFragment) this.parent.owner).mToolbar != null && this.parent.owner.mNavigationBar != null) {
            ((AllFilesSelectionFragment) this.parent.owner).mToolbar.setBackgroundColor(((Integer) animation.getAnimatedValue()).intValue());
            this.parent.owner.mNavigationBar.setBackgroundColor(((Integer) animation.getAnimatedValue()).intValue());
        }
    }
}
