/*
 * Connects the fragment's pager and close button to the views in its layout, and calls onClose
 * when the button is clicked. unbind clears those references and the listener, so the views are
 * not held after teardown.
 */
package com.lanvozo.andrognito.features.fileEncrypt.fragments;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvozo.andrognito.R;

import app.core.ScalingFloatingActionButton;
import app.core.ImagePager;

public class ImagePreviewFragment_ViewBinding implements Unbinder {
	private ImagePreviewFragment target;
	private View closeView;
	@UiThread
	public ImagePreviewFragment_ViewBinding(ImagePreviewFragment target, View source) {
		this.target = target;
		target.mImagePreviewPager = Utils.findRequiredViewAsType(source, R.id.image_preview_pager, "field 'mImagePreviewPager'", ImagePager.class);
		View view = Utils.findRequiredView(source, R.id.close_fab, "field 'mClose' and method 'onClose'");
		target.mClose = Utils.castView(view, R.id.close_fab, "field 'mClose'", ScalingFloatingActionButton.class);
		closeView = view;
		// Clicks go through ButterKnife's debouncing listener, so a quick second tap does not call
		// onClose twice.
		closeView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClose();
			}
		});
	}

	@Override
	public void unbind() {
		ImagePreviewFragment target = this.target;
		if (target == null) {
			return;
		}
		// Clearing the target first makes a second unbind call return at once.
		this.target = null;
		target.mImagePreviewPager = null;
		target.mClose = null;
		closeView.setOnClickListener(null);
		closeView = null;
	}
}
