/*
 * Applies each frame of the cab-opening colour animation to the system bars, going from the
 * scheme's status bar colour to the selection colour. On API 21 and above it sets the window's
 * status bar colour, and also the navigation bar colour if the colour scheme asks for it. On
 * exactly API 19 it uses SystemBarTinter instead; other API levels get no change.
 */
package com.lanvozo.andrognito.features.fileEncrypt.fragments;

import android.animation.ValueAnimator;
import android.os.Build;

import app.core.SystemBarTinter;

class CabOpenStatusBarColorUpdater implements ValueAnimator.AnimatorUpdateListener {
    final AllFilesCabCallback parent;

    CabOpenStatusBarColorUpdater(AllFilesCabCallback allFilesCabCallback) {
        this.parent = allFilesCabCallback;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (Build.VERSION.SDK_INT >= 21) {
            // A frame is ignored when the fragment has no activity or the activity has no window.
            if (this.parent.owner.getActivity() != null && this.parent.owner.getActivity().getWindow() != null) {
                this.parent.owner.getActivity().getWindow().setStatusBarColor(((Integer) animation.getAnimatedValue()).intValue());
                if (this.parent.owner.colorScheme.isNavigationBarColored()) {
                    this.parent.owner.getActivity().getWindow().setNavigationBarColor(((Integer) animation.getAnimatedValue()).intValue());
                }
            }
        } else if (Build.VERSION.SDK_INT == 19 && this.parent.owner.getActivity() != null) {
            // A new tinter is created on every frame; tinting is enabled before the colour is
            // applied.
            SystemBarTinter tintManager = new SystemBarTinter(this.parent.owner.getActivity());
            tintManager.setTintEnabled(true);
            tintManager.setTintColor(((Integer) animation.getAnimatedValue()).intValue());
        }
    }
}
