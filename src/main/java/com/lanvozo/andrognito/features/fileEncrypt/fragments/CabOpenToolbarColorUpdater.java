/*
 * Each opening animation frame is applied to both views together, so the cab toolbar and the
 * navigation bar always show the same blended colour.
 */
package com.lanvozo.andrognito.features.fileEncrypt.fragments;

import android.animation.ValueAnimator;

import app.core.MaterialCab;

/**
 * Used when the cab opens. It paints each animated toolbar colour frame onto cab.getToolbar() and
 * mNavigationBar together.
 */
class CabOpenToolbarColorUpdater implements ValueAnimator.AnimatorUpdateListener {
    final AllFilesCabCallback parent;
    /**
     * The cab is captured at creation because its toolbar, not the fragment's, is painted while
     * opening.
     */
    final MaterialCab cab;

    CabOpenToolbarColorUpdater(AllFilesCabCallback allFilesCabCallback, MaterialCab cab) {
        this.parent = allFilesCabCallback;
        this.cab = cab;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The frame is skipped unless both views exist, so neither is ever painted alone.
        if (this.cab.getToolbar() != null && this.parent.owner.mNavigationBar != null) {
            this.cab.getToolbar().setBackgroundColor(((Integer) animation.getAnimatedValue()).intValue());
            this.parent.owner.mNavigationBar.setBackgroundColor(((Integer) animation.getAnimatedValue()).intValue());
        }
    }
}
