/*
 * Binding for SettingsCloudSyncActivity. The super constructor fills the base class's toolbar
 * field, then this constructor fills the subclass's own mToolbar with the same view.
 */
package com.lanvozo.andrognito.settings.activities;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.lanvozo.andrognito.R;

import app.core.ViewFinder;

/**
 * <p>
 * Butter Knife for {@link SettingsCloudSyncActivity}
 */
public class SettingsCloudSyncActivity_ViewBinding extends BaseSettingsActivity_ViewBinding {
	private SettingsCloudSyncActivity target4;

	@UiThread
	public SettingsCloudSyncActivity_ViewBinding(SettingsCloudSyncActivity target4, View source) {
		super(target4, source);
		this.target4 = target4;

		// This step is needed because the subclass field hides the base one, so the base binding
		// alone would leave it null.
		target4.mToolbar = ViewFinder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
	}
}
