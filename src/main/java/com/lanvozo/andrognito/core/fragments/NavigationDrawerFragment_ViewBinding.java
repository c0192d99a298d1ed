/*
 * Binds NavigationDrawerFragment's annotated fields to views found in the given root and routes
 * taps on the arrow to onToggleArrowClicked through a debounced listener. The constructor fills
 * the fields, and unbind clears them and the listener and may run only once.
 */
package com.lanvozo.andrognito.core.fragments;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanvozo.andrognito.R;

import app.core.DebouncedClickListener;
import app.core.ViewFinder;
import app.core.CoverImageView;

public class NavigationDrawerFragment_ViewBinding implements Unbinder {
  private NavigationDrawerFragment target;

  /**
   * Kept so unbind can detach the click listener after the target's arrow field is cleared.
   */
  private View toggleArrowView;

  @UiThread
  public NavigationDrawerFragment_ViewBinding(final NavigationDrawerFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method that depend on this view.
    view = ViewFinder.findRequiredView(source, R.id.nav_header_toggle_arrow, "field 'mToggleArrow' and method 'onToggleArrowClicked'");
    target.mToggleArrow = ViewFinder.castView(view, R.id.nav_header_toggle_arrow, "field 'mToggleArrow'", ImageView.class);
    toggleArrowView = view;
    // The tap reaches the fragment only through onDebouncedClick, not through onClick directly.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
          target.onToggleArrowClicked();
      }
    });
    target.mProfilePhoto = ViewFinder.findRequiredViewAsType(source, R.id.nav_header_profile_photo, "field 'mProfilePhoto'", ImageView.class);
    target.mProfileCover = ViewFinder.findRequiredViewAsType(source, R.id.nav_header_profile_cover, "field 'mProfileCover'", CoverImageView.class);
    target.mNavHeaderProfileName = ViewFinder.findRequiredViewAsType(source, R.id.nav_header_profile_name, "field 'mNavHeaderProfileName'", TextView.class);
    target.mNavHeaderProfileEmail = ViewFinder.findRequiredViewAsType(source, R.id.nav_header_profile_email, "field 'mNavHeaderProfileEmail'", TextView.class);
    target.mHeaderContainer = ViewFinder.findRequiredViewAsType(source, R.id.nav_header_container, "field 'mHeaderContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NavigationDrawerFragment target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mToggleArrow = null;
    target.mProfilePhoto = null;
    target.mProfileCover = null;
    target.mNavHeaderProfileName = null;
    target.mNavHeaderProfileEmail = null;
    target.mHeaderContainer = null;
    // Removing the listener drops the anonymous listener's reference to the fragment.
    toggleArrowView.setOnClickListener(null);
    toggleArrowView = null;
  }
}
