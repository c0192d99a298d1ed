/*
 * Fills BaseSettingsActivity's toolbar field from an inflated view tree and nulls it again on
 * unbind. Each settings screen's binding extends this class, so the base field is set before the
 * subclass fields.
 */
package com.lanvozo.andrognito.settings.activities;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;

import com.lanvozo.andrognito.R;

import app.core.ViewFinder;

/**
 * <p>
 * Resource Binding for {@link BaseSettingsActivity}
 */
public class BaseSettingsActivity_ViewBinding implements Unbinder {
	/**
	 * Becomes null once unbind has run, which marks the binding as cleared.
	 */
	private BaseSettingsActivity target;

	@UiThread
	public BaseSettingsActivity_ViewBinding(BaseSettingsActivity target, View source) {
		this.target = target;

		target.mToolbar = ViewFinder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
	}

	@Override
	public void unbind() {
		BaseSettingsActivity target = this.target;
		// A second call to unbind throws. target is cleared before the field is nulled.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mToolbar = null;
	}
}
