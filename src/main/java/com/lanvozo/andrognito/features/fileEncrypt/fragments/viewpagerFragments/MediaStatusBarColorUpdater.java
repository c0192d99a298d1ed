package com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments;

import android.animation.ValueAnimator;
import android.os.Build;

import app.core.SystemBarTinter;

class MediaStatusBarColorUpdater implements ValueAnimator.AnimatorUpdateListener {
    final MediaPagerCabCallback this$1;

    MediaStatusBarColorUpdater(MediaPagerCabCallback this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // On API 21+ both the status bar and, if the theme tints it, the navigation bar take the
        // animated color on each frame.
        if (Build.VERSION.SDK_INT >= 21) {
            if (!(this$1.fragment.getActivity() == null || this$1.fragment.getActivity().getWindow() == null)) {
                this$1.fragment.getActivity().getWindow().setStatusBarColor(((Integer) animator.getAnimatedValue()).intValue());
                if (this$1.fragment.colors.isNavigationBarTinted()) {
                    this$1.fragment.getActivity().getWindow().setNavigationBarColor(((Integer) animator.getAnimatedValue()).intValue());
                }
            }
        } else if (Build.VERSION.SDK_INT == 19 && this$1.fragment.getActivity() != null) {
            // On API 19 a tinter makes the status bar translucent and colors it, created anew each
            // frame. Other versions below 21 get nothing.
            SystemBarTinter tinter = new SystemBarTinter(this$1.fragment.getActivity());
            tinter.setTranslucent(true);
            tinter.setStatusBarColor(((Integer) animator.getAnimatedValue()).intValue());
        }
    }
}
