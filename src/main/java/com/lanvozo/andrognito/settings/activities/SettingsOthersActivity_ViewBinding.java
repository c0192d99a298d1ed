/*
 * Binding for SettingsOthersActivity. The super constructor fills the base class's toolbar field,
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
 * Butter Knife for {@link SettingsOthersActivity}
 */
public class SettingsOthersActivity_ViewBinding extends BaseSettingsActivity_ViewBinding {
	private SettingsOthersActivity target7;

	@UiThread
	public SettingsOthersActivity_ViewBinding(SettingsOthersActivity target7, View source) {
		super(target7, source);
		this.target7 = target7;

		// This step is needed because the subclass field hides the base one, so the base binding
		// alone would leave it null.
		target7.mToolbar = ViewFinder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
	}
}
