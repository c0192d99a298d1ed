/*
 * Looks up the toolbar and the license view in OpenSourceLicenseActivity's inflated layout by
 * resource id, stores them in its fields, and nulls them on unbind. It does not extend the base
 * settings binding, so it sets the toolbar field itself.
 */
package com.lanvozo.andrognito.settings.activities;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;

import com.lanvozo.andrognito.R;

import app.core.LicenseView;
import app.core.ViewFinder;

public class OpenSourceLicenseActivity_ViewBinding implements Unbinder {
    private OpenSourceLicenseActivity target;

    @UiThread
    public OpenSourceLicenseActivity_ViewBinding(OpenSourceLicenseActivity target, View source) {
        this.target = target;

        // ViewFinder receives the source tree, the resource id, a string naming the target field,
        // and the class the view is expected to have.
        target.mToolbar = ViewFinder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mLicenseView = ViewFinder.findRequiredView(source, R.id.licenses, "field 'mLicenseView'", LicenseView.class);
    }

    @Override
    public void unbind() {
        OpenSourceLicenseActivity target = this.target;
        // The local copy lets target be cleared first, so a repeated unbind reaches this check and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mLicenseView = null;
    }
}
