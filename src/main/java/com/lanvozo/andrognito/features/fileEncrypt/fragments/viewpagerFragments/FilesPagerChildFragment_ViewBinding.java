/*
 * Binds the list and empty-state views of FilesPagerChildFragment from an inflated layout into its
 * fields, and clears them again through unbind. The binding holds the target from construction
 * until unbind. unbind drops that reference first and then nulls the same four fields the
 * constructor set, so each binding can be unbound once.
 */
package com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvozo.andrognito.R;

import butterknife.Unbinder;

import app.core.ViewFinder;

public class FilesPagerChildFragment_ViewBinding implements Unbinder {
  private FilesPagerChildFragment target;

  @UiThread
  public FilesPagerChildFragment_ViewBinding(FilesPagerChildFragment target, View source) {
    this.target = target;

    // The view at all_files_recycler is stored here as a plain RecyclerView.
    target.mAllFilesRecycler = ViewFinder.findRequiredView(source, R.id.all_files_recycler, "field 'mAllFilesRecycler'", RecyclerView.class);
    target.mEmptyView = ViewFinder.findRequiredView(source, R.id.empty_view_layout, "field 'mEmptyView'", RelativeLayout.class);
    target.mSearchEmptyView = ViewFinder.findRequiredView(source, R.id.empty_search_view, "field 'mSearchEmptyView'", RelativeLayout.class);
    target.mSearchText = ViewFinder.findRequiredView(source, R.id.tv_searched_text, "field 'mSearchText'", TextView.class);
  }

  @Override
  public void unbind() {
    FilesPagerChildFragment target = this.target;
    // A repeat call finds target already null and throws IllegalStateException instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAllFilesRecycler = null;
    target.mEmptyView = null;
    target.mSearchEmptyView = null;
    target.mSearchText = null;
  }
}
