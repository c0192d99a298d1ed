package com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments;

import android.annotation.SuppressLint;

import app.core.Animator2;

class MediaCabBarShowListener implements Animator2.Listener {
    final MediaPagerCabCallback this$1;

    MediaCabBarShowListener(MediaPagerCabCallback this$1) {
        this.this$1 = this$1;
    }

    @Override
    @SuppressLint({"RestrictedApi"})
    public void onAnimationStart(Animator2 animation) {
        if (this$1.fragment.bottomView != null) {
            // Moves the bar two heights below its resting place before making it visible (0 is
            // View.VISIBLE), so it slides in from off-screen. For example, a 56px bar starts 112px
            // down.
            this$1.fragment.bottomView.setTranslationY((float) (this$1.fragment.bottomView.getHeight() * 2));
            this$1.fragment.bottomView.setVisibility(0);
        }
    }

    @Override
    public void onAnimationEnd(Animator2 animation) {
    }

    @Override
    public void onAnimationCancel(Animator2 animation) {
    }

    @Override
    public void onAnimationRepeat(Animator2 animation) {
    }
}
