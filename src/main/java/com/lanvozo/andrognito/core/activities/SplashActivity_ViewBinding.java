/*
 * Copies the five @BindView fields of SplashActivity, looked up by id in a source view, into the
 * activity, and sets them back to null on unbind.
 */
package com.lanvozo.andrognito.core.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanvozo.andrognito.R;

import app.core.LoadingView;
import app.core.ViewFinder;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // The ids match the @BindView annotations in SplashActivity, and each lookup also names the
    // expected class and the field it fills.
    target.mLogo = ViewFinder.findRequiredView(source, R.id.splash_logo, "field 'mLogo'", ImageView.class);
    target.mAppName = ViewFinder.findRequiredView(source, R.id.splash_app_name, "field 'mAppName'", TextView.class);
    target.mAppCaption = ViewFinder.findRequiredView(source, R.id.splash_caption, "field 'mAppCaption'", TextView.class);
    target.mLoading = ViewFinder.findRequiredView(source, R.id.splash_progress_view, "field 'mLoading'", LoadingView.class);
    target.mMainContentView = ViewFinder.findRequiredView(source, R.id.coordinatorLayout, "field 'mMainContentView'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind reaches the null check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references once the bindings are
    // released.
    target.mLogo = null;
    target.mAppName = null;
    target.mAppCaption = null;
    target.mLoading = null;
    target.mMainContentView = null;
  }
}
