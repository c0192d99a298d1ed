/*
 * Fills the activity's toolbar field from the source view after the base binding has run, failing
 * if the view is missing.
 */
package com.lanvozo.andrognito.settings.activities;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.lanvozo.andrognito.R;

import app.core.ViewFinder;

public class SettingsVaultActivity_ViewBinding extends BaseSettingsActivity_ViewBinding {
	private SettingsVaultActivity activity;
	
	@UiThread
	public SettingsVaultActivity_ViewBinding ( SettingsVaultActivity target, View source) {
		super(target, source);
		
		this.activity = target;
		
		target.mToolbar = ViewFinder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
	}
}
