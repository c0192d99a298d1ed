/*
 * Binding for SettingsPatternActivity. The super constructor fills the base class's toolbar field,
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
 * Butter Knife for {@link SettingsPatternActivity}
 */
public class SettingsPatternActivity_ViewBinding extends BaseSettingsActivity_ViewBinding {
	private SettingsPatternActivity target8;

	@UiThread
	public SettingsPatternActivity_ViewBinding(SettingsPatternActivity target8, View source) {
		super(target8, source);
		this.target8 = target8;

		// This step is needed because the subclass field hides the base one, so the base binding
		// alone would leave it null.
		target8.mToolbar = ViewFinder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
	}
}
