package com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments;

import android.animation.ValueAnimator;
import android.os.Build;

import app.core.SystemBarTinter;

class MediaCabStatusBarColorUpdater implements ValueAnimator.AnimatorUpdateListener {
    final MediaPagerCabCallback this$1;

    MediaCabStatusBarColorUpdater(MediaPagerCabCallback this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // On API 21+ the window status bar is colored directly on every frame. The navigation bar
        // follows it only when the theme tints it.
        if (Build.VERSION.SDK_INT >= 21) {
            if (!(this$1.fragment.getActivity() == null || this$1.fragment.getActivity().getWindow() == null)) {
                this$1.fragment.getActivity().getWindow().setStatusBarColor(((Integer) animator.getAnimatedValue()).intValue());
                if (this$1.fragment.colors.isNavigationBarTinted()) {
                    this$1.fragment.getActivity().getWindow().setNavigationBarColor(((Integer) animator.getAnimatedValue()).intValue());
                }
            }
        } else if (Build.VERSION.SDK_INT == 19 && this$1.fragment.getActivity() != null) {
            // API 19 has no window bar color, so a translucent status bar with a tinter is used
            // instead, and a new tinter is built each frame. API 20 and versions below 19 are left
            // untinted.
            SystemBarTinter tinter = new SystemBarTinter(this$1.fragment.getActivity());
            tinter.setTranslucent(true);
            tinter.setStatusBarColor(((Integer) animator.getAnimatedValue()).intValue());
        }
    }
}
