/*
 * Base class for the settings screens that recolors the toolbar from the current theme each time
 * the activity starts, and again whenever onTrigger is called as an ActionCallback.
 */
package com.lanvozo.andrognito.settings.activities;

import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.lanvozo.andrognito.R;

import app.core.ActionCallback;
import app.core.AuthGuardActivity;

/**
 * <p>
 * Base class for Settings Activity
 */
public abstract class BaseSettingsActivity extends AuthGuardActivity
        implements ActionCallback {

    /**
     * Subclasses declare their own mToolbar, which hides this field. Both fields are bound to the
     * same view, and onTrigger reads only this one.
     */
    @BindView(R.id.toolbar) protected Toolbar mToolbar;

    @Override
    public void onStart() {
        super.onStart();
        onTrigger();
    }

    @Override
    public void onTrigger() {
        // mToolbar stays null until the binding fills it, so the check skips recoloring. theme
        // must already be set, which subclasses do in onCreate before onStart runs.
        if (mToolbar != null)
            mToolbar.setBackgroundColor(theme.getToolbarColor());
    }
}
