/*
 * Binding for SettingsFileActivity. The super constructor fills the base class's toolbar field,
 * then this constructor fills the subclass's own mToolbar with the same view.
 */
package com.lanvozo.andrognito.settings.activities;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.lanvozo.andrognito.R;

import app.core.ViewFinder;

/**
 * <p>
 * Butter Knife for {@link SettingsFileActivity}
 */
public class SettingsFileActivity_ViewBinding extends BaseSettingsActivity_ViewBinding {
	private SettingsFileActivity target5;

	@UiThread
	public SettingsFileActivity_ViewBinding(SettingsFileActivity target5, View source) {
		super(target5, source);
		this.target5 = target5;

		// This step is needed because the subclass field hides the base one, so the base binding
		// alone would leave it null.
		target5.mToolbar = ViewFinder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
	}
}
