/*
 * Assigns the activity's main_fragment_container view to mMainFragmentContainer when constructed,
 * looked up by id and cast to CoordinatorLayout. unbind nulls target and then the field, so a
 * second unbind finds target null and throws IllegalStateException.
 */
package com.lanvozo.andrognito.core.flow.authFlow.activities;

import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import butterknife.Unbinder;

import app.core.ViewFinder;

import com.lanvozo.andrognito.R;

public class AuthFlowActivity_ViewBinding implements Unbinder {
  private AuthFlowActivity target;

  @UiThread public AuthFlowActivity_ViewBinding(final AuthFlowActivity activity, View view) {
    this.target = activity;
    activity.mMainFragmentContainer = ViewFinder.findRequiredViewAsType(view, R.id.main_fragment_container, "field \'mMainFragmentContainer\'", CoordinatorLayout.class);
  }

  public void unbind() {
    AuthFlowActivity activity = this.target;
    if(activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    this.target = null;
    activity.mMainFragmentContainer = null;
  }
}
