package com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments;

import android.animation.Animator;
import android.os.Build;

import app.core.ResourceUtils;

class MediaStatusBarResetListener implements Animator.AnimatorListener {
    final MediaPagerCabCallback this$1;

    MediaStatusBarResetListener(MediaPagerCabCallback this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Resets the status bar to transparent once the color animation is over. This also runs
        // after a cancel, since Animator.cancel() calls onAnimationEnd.
        if (Build.VERSION.SDK_INT >= 21 && this$1.fragment.getActivity() != null && this$1.fragment.getActivity().getWindow() != null) {
            this$1.fragment.getActivity().getWindow().setStatusBarColor(ResourceUtils.getColor(android.R.color.transparent));
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
