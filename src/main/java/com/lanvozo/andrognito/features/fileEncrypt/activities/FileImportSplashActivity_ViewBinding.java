/*
 * Binds the splash screen's logo, app name, caption, loading indicator and root CoordinatorLayout
 * by id from the inflated layout into the activity's fields, and unbind sets them back to null.
 * Because unbind clears target on its first call, a second call throws IllegalStateException
 * instead of clearing again.
 */
package com.lanvozo.andrognito.features.fileEncrypt.activities;

import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanvozo.andrognito.R;

import app.core.LoadingView;
import app.core.ViewFinder;

public class FileImportSplashActivity_ViewBinding implements Unbinder {
    private FileImportSplashActivity target;

    @UiThread
    public FileImportSplashActivity_ViewBinding(FileImportSplashActivity target, View source) {
        this.target = target;

        // The activity reads these fields right after ButterKnife.bind in onCreate, both in
        // startLogoAnimations and when it wraps mMainContentView in a weak reference, so each must
        // be assigned here first.
        target.mLogo = ViewFinder.findRequiredViewAsType(source, R.id.logo, "field 'mLogo'", ImageView.class);
        target.mAppName = ViewFinder.findRequiredViewAsType(source, R.id.app_name, "field 'mAppName'", TextView.class);
        target.mAppCaption = ViewFinder.findRequiredViewAsType(source, R.id.app_caption, "field 'mAppCaption'", TextView.class);
        target.mLoading = ViewFinder.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingView.class);
        target.mMainContentView = ViewFinder.findRequiredViewAsType(source, R.id.main_content, "field 'mMainContentView'", CoordinatorLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        FileImportSplashActivity fileImportSplashActivity = this.target;
        if (fileImportSplashActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        fileImportSplashActivity.mLogo = null;
        fileImportSplashActivity.mAppName = null;
        fileImportSplashActivity.mAppCaption = null;
        fileImportSplashActivity.mLoading = null;
        fileImportSplashActivity.mMainContentView = null;
    }
}
