/*
 * Fills the four view fields of an app list row holder from its item view, and clears them again
 * on unbind.
 */
package com.lanvozo.andrognito.settings.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanvozo.andrognito.R;

import app.core.ViewFinder;

public class AppListAdapter$AppHolder_ViewBinding implements Unbinder {
	private AppListAdapter.AppHolder holder;
	
	@UiThread
	public AppListAdapter$AppHolder_ViewBinding ( AppListAdapter.AppHolder target, View source) {
		this.holder = target;
		
		// Each lookup is required, so a layout lacking one of these ids fails here instead of
		// leaving a null field.
		target.mAppIcon = ViewFinder.findRequiredView(source, R.id.app_list_item_app_icon, "field 'mAppIcon'", ImageView.class);
		target.mAppName = ViewFinder.findRequiredView(source, R.id.app_list_item_app_name_text_view, "field 'mAppName'", TextView.class);
		target.mAppPackage = ViewFinder.findRequiredView(source, R.id.app_list_item_app_package_text_view, "field 'mAppPackage'", TextView.class);
		target.mSelectedPackage = ViewFinder.findRequiredView(source, R.id.app_list_item_selected_package, "field 'mSelectedPackage'", ImageView.class);
	}
	
	@Override
	public void unbind () {
		AppListAdapter.AppHolder holder = this.holder;
		// A second unbind throws, because the first call has already cleared the holder reference.
		if (holder == null) throw new IllegalStateException("Bindings already cleared.");
		this.holder = null;
		
		holder.mAppIcon = null;
		holder.mAppName = null;
		holder.mAppPackage = null;
		holder.mSelectedPackage = null;
	}
}
