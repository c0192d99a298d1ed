/*
 * Hides the fragment's floating action button once an animation finishes, leaving it in the layout
 * but not drawn; the start, cancel and repeat callbacks do nothing.
 */
package com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments;

import android.annotation.SuppressLint;
import android.view.View;

import app.core.Animator2;

class HideOnEndListener implements Animator2.Listener {
	final FilesPagerCabCallback outer;

	HideOnEndListener(FilesPagerCabCallback this$1) {
		this.outer = this$1;
	}

	@Override
	@SuppressLint({"RestrictedApi"})
	public void onAnimationEnd(Animator2 animation) {
		// The button may be absent, so this check stops the end callback from failing on null.
		if (outer.fragment.fab != null) {
			outer.fragment.fab.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onAnimationCancel(Animator2 animation) {
	}

	@Override
	public void onAnimationRepeat(Animator2 animation) {
	}

	@Override
	public void onAnimationStart(Animator2 animation) {
	}
}
