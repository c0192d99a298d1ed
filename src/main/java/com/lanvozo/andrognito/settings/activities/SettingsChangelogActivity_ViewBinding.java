/*
 * Looks up the toolbar and the changelog list in SettingsChangelogActivity's inflated layout by
 * resource id, stores them in its fields, and nulls them on unbind. It does not extend the base
 * settings binding, so it sets the toolbar field itself.
 */
package com.lanvozo.andrognito.settings.activities;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;

import com.lanvozo.andrognito.R;

import app.core.ChangelogRecycler;
import app.core.ViewFinder;

public class SettingsChangelogActivity_ViewBinding implements Unbinder {
    private SettingsChangelogActivity target;

    @UiThread
    public SettingsChangelogActivity_ViewBinding(SettingsChangelogActivity target, View source) {
        this.target = target;

        target.mToolbar = ViewFinder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        // The changelog list is found by its own id, changelog_recycler, and is expected to be a
        // ChangelogRecycler.
        target.mChangelogRecycler = ViewFinder.findRequiredView(source, R.id.changelog_recycler,
                "field 'mChangelogRecycler'", ChangelogRecycler.class);
    }

    @Override
    public void unbind() {
        SettingsChangelogActivity target = this.target;
        // Reading target into a local lets the field be nulled first, so a second unbind throws
        // here instead of repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mChangelogRecycler = null;
    }
}
