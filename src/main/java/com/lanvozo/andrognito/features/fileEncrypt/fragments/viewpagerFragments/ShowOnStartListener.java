package com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments;

import android.annotation.SuppressLint;
import android.view.View;

import app.core.Animator2;

class ShowOnStartListener implements Animator2.Listener {
	final FilesPagerChildFragment$2 outer;

	ShowOnStartListener(FilesPagerChildFragment$2 this$1) {
		outer = this$1;
	}

	@Override
	@SuppressLint({"RestrictedApi"})
	public void onAnimationStart(final Animator2 animation) {
		if (outer.fragment.cabBar != null) {
			// The bar is offset by twice its height before it becomes visible, so it starts below
			// its resting position when it appears.
			outer.fragment.cabBar.setTranslationY(outer.fragment.cabBar.getHeight() * 2);
			outer.fragment.cabBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAnimationEnd(final Animator2 animation) {
	}

	@Override
	public void onAnimationCancel(final Animator2 animation) {
	}

	@Override
	public void onAnimationRepeat(final Animator2 animation) {
	}
}
