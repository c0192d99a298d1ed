/*
 * Binding for SettingsMainActivity. The super constructor fills the base class's toolbar field,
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
 * Butter Knife for {@link SettingsMainActivity}
 */
public class SettingsMainActivity_ViewBinding extends BaseSettingsActivity_ViewBinding {
	private SettingsMainActivity target6;

	@UiThread
	public SettingsMainActivity_ViewBinding(SettingsMainActivity target6, View source) {
		super(target6, source);
		this.target6 = target6;

		// This step is needed because the subclass field hides the base one, so the base binding
		// alone would leave it null.
		target6.mToolbar = ViewFinder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
	}
}
