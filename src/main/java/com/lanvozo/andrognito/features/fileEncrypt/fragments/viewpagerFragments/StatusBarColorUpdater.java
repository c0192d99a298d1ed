/*
 * Copies each frame's animated color into the status bar, and into the navigation bar too when the
 * fragment's color scheme marks it as tinted. On API 21 and above the window is set directly; on
 * API 19 a system bar tinter is created with tinting enabled.
 */
package com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments;

import android.animation.ValueAnimator;
import android.os.Build;

import app.core.SystemBarTinter;

class StatusBarColorUpdater implements ValueAnimator.AnimatorUpdateListener {
	final FilesPagerCabCallback outer;

	StatusBarColorUpdater(FilesPagerCabCallback this$1) {
		outer = this$1;
	}

	@Override
	public void onAnimationUpdate(final ValueAnimator animation) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Skips the frame if the fragment no longer has an activity or window.
			if (outer.fragment.getActivity() != null && outer.fragment.getActivity().getWindow() != null) {
				outer.fragment.getActivity().getWindow().setStatusBarColor((int) animation.getAnimatedValue());
				if (outer.fragment.colorScheme.isNavigationBarTinted()) {
					outer.fragment.getActivity().getWindow().setNavigationBarColor((int) animation.getAnimatedValue());
				}
			}
		} else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT && outer.fragment.getActivity() != null) {
			SystemBarTinter tinter = new SystemBarTinter(outer.fragment.getActivity());
			tinter.setStatusBarTinting(true);
			tinter.setStatusBarColor((int) animation.getAnimatedValue());
		}
	}
}
