/*
 * Applies each animated color value to the activity window's status bar on Lollipop and newer, and
 * also to the navigation bar when the color scheme tints it. On KitKat it tints only the status
 * bar, through a system bar tinter.
 */
package com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments;

import android.animation.ValueAnimator;
import android.os.Build;

import app.core.SystemBarTinter;

class SecondStatusBarColorUpdater implements ValueAnimator.AnimatorUpdateListener {
	final FilesPagerCabCallback outer;

	SecondStatusBarColorUpdater(FilesPagerCabCallback this$1) {
		this.outer = this$1;
	}

	@Override
	public void onAnimationUpdate(final ValueAnimator animation) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// The fragment may lose its activity mid-animation, so a missing activity or window
			// skips that frame.
			if (outer.fragment.getActivity() != null && outer.fragment.getActivity().getWindow() != null) {
				outer.fragment.getActivity().getWindow().setStatusBarColor((int) animation.getAnimatedValue());
				if (outer.fragment.colorScheme.isNavigationBarTinted()) {
					outer.fragment.getActivity().getWindow().setNavigationBarColor((int) animation.getAnimatedValue());
				}
			}
		} else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT && this.outer.fragment.getActivity() != null) {
			// A fresh tinter is built on every frame. Below KitKat the update changes nothing.
			SystemBarTinter tinter = new SystemBarTinter(this.outer.fragment.getActivity());
			tinter.setStatusBarTinting(true);
			tinter.setStatusBarColor((int) animation.getAnimatedValue());
		}
	}
}
