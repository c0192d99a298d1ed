/*
 * Paints the given toolbar and the fragment's app bar layout with each animated color so that both
 * change together.
 */
package com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments;

import android.animation.ValueAnimator;
import android.support.v7.widget.Toolbar;

class ToolbarColorUpdater implements ValueAnimator.AnimatorUpdateListener {
	final Toolbar toolbar;
	final FilesPagerCabCallback outer;

	ToolbarColorUpdater(FilesPagerCabCallback this$1, Toolbar toolbar) {
		outer = this$1;
		this.toolbar = toolbar;
	}

	@Override
	public void onAnimationUpdate(final ValueAnimator animation) {
		// Both views must exist: if either is null, neither is painted, so the two never show
		// different colors.
		if (toolbar != null && outer.fragment.appBarLayout != null) {
			toolbar.setBackgroundColor((int) animation.getAnimatedValue());
			outer.fragment.appBarLayout.setBackgroundColor((int) animation.getAnimatedValue());
		}
	}
}
