package com.lanvozo.andrognito.features.fileEncrypt.fragments;

import android.animation.ValueAnimator;

import app.core.u28f;

/**
 * Used when the cab opens. It paints each animated toolbar colour frame onto cab.ˏ() and
 * mNavigationBar together.
 */
class CabOpenToolbarColorUpdater implements ValueAnimator.AnimatorUpdateListener {
    final AllFilesCabCallback parent;
    final u28f cab;

    CabOpenToolbarColorUpdater(AllFilesCabCallback allFilesCabCallback, u28f cab) {
        this.parent = allFilesCabCallback;
        this.cab = cab;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // A frame is applied only when both targets are non-null. If either is null, neither view
        // changes.
        if (this.cab.ˏ() != null && this.parent.owner.mNavigationBar != null) {
            this.cab.ˏ().setBackgroundColor(((Integer) animation.getAnimatedValue()).intValue());
            this.parent.owner.mNavigationBar.setBackgroundColor(((Integer) animation.getAnimatedValue()).intValue());
        }
    }
}
