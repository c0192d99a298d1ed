/*
 * Applies each frame of the cab-closing colour animation to the system bars, animating from the
 * selection colour back to the scheme's status bar colour. On API 21 and above it sets the
 * window's status bar colour, and also the navigation bar colour if the colour scheme asks for it.
 * On exactly API 19 it tints through SystemBarTinter; other levels do nothing.
 */
package com.lanvozo.andrognito.features.fileEncrypt.fragments;

import android.animation.ValueAnimator;
import android.os.Build;

import app.core.SystemBarTinter;

class CabCloseStatusBarColorUpdater implements ValueAnimator.AnimatorUpdateListener {
    final AllFilesCabCallback parent;

    CabCloseStatusBarColorUpdater(AllFilesCabCallback allFilesCabCallback) {
        this.parent = allFilesCabCallback;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // A frame is dropped without error when the activity or its window is null, for example
        // after the fragment detaches.
        if (Build.VERSION.SDK_INT >= 21) {
            if (this.parent.owner.getActivity() != null && this.parent.owner.getActivity().getWindow() != null) {
                this.parent.owner.getActivity().getWindow().setStatusBarColor(((Integer) animation.getAnimatedValue()).intValue());
                if (this.parent.owner.colorScheme.isNavigationBarColored()) {
                    this.parent.owner.getActivity().getWindow().setNavigationBarColor(((Integer) animation.getAnimatedValue()).intValue());
                }
            }
        } else if (Build.VERSION.SDK_INT == 19 && this.parent.owner.getActivity() != null) {
            // A new tinter is built on every frame, with tinting enabled before the colour is set.
            SystemBarTinter tintManager = new SystemBarTinter(this.parent.owner.getActivity());
            tintManager.setTintEnabled(true);
            tintManager.setTintColor(((Integer) animation.getAnimatedValue()).intValue());
        }
    }
}
