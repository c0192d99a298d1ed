/*
 * When an animation ends, sets the window's status bar back to transparent on Lollipop and newer.
 * The navigation bar is left unchanged, and the other callbacks are empty.
 */
package com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments;

import android.animation.Animator;
import android.os.Build;

import app.core.ResourceUtils;

class StatusBarResetListener implements Animator.AnimatorListener {
	final FilesPagerCabCallback outer;

	StatusBarResetListener(FilesPagerCabCallback this$1) {
		outer = this$1;
	}

	@Override
	public void onAnimationStart(final Animator animation) {
	}

	@Override
	public void onAnimationEnd(final Animator animation) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Guards against a fragment that has no activity or window by the time the animation
			// ends.
			if (outer.fragment.getActivity() != null && outer.fragment.getActivity().getWindow() != null) {
				outer.fragment.getActivity().getWindow().setStatusBarColor(ResourceUtils.getColor(android.R.color.transparent));
			}
		}
	}

	@Override
	public void onAnimationCancel(final Animator animation) {
	}

	@Override
	public void onAnimationRepeat(final Animator animation) {
	}
}
