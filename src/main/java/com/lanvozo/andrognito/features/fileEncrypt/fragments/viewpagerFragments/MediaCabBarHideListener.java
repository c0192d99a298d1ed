package com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments;

import android.annotation.SuppressLint;
import android.view.View;

import app.core.Animator2;

class MediaCabBarHideListener implements Animator2.Listener {
    final MediaPagerCabCallback this$1;

    MediaCabBarHideListener(MediaPagerCabCallback this$1) {
        this.this$1 = this$1;
    }

    @Override
    @SuppressLint({"RestrictedApi"})
    public void onAnimationEnd(Animator2 animation) {
        // Hides the bar only after the exit animation ends. INVISIBLE keeps its layout space, and
        // the null check covers a view destroyed before the end.
        if (this$1.fragment.bottomView != null) {
            this$1.fragment.bottomView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationStart(Animator2 animation) {
    }

    @Override
    public void onAnimationCancel(Animator2 animation) {
    }

    @Override
    public void onAnimationRepeat(Animator2 animation) {
    }
}
