/*
 * Makes the fragment's floating action button visible when an animation starts, after first moving
 * it below its resting place; the other callbacks are empty.
 */
package com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments;

import android.annotation.SuppressLint;
import android.view.View;

import app.core.Animator2;

class ShowOnStartListener implements Animator2.Listener {
	final FilesPagerCabCallback outer;

	ShowOnStartListener(FilesPagerCabCallback this$1) {
		outer = this$1;
	}

	@Override
	@SuppressLint({"RestrictedApi"})
	public void onAnimationStart(final Animator2 animation) {
		if (outer.fragment.fab != null) {
			// The offset is twice the button's height, so a 56-pixel button starts 112 pixels
			// lower and the animation can bring it up.
			outer.fragment.fab.setTranslationY(outer.fragment.fab.getHeight() * 2);
			outer.fragment.fab.setVisibility(View.VISIBLE);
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
