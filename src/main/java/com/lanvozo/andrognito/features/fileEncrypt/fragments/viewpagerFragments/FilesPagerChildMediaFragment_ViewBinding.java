/*
 * Binds the list and empty-state views of FilesPagerChildMediaFragment from an inflated layout
 * into its fields, and clears them again through unbind. It has the same shape as the plain files
 * page binding. The target is held until the first unbind, which drops it and then nulls the four
 * fields the constructor set.
 */
package com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvozo.andrognito.R;

import butterknife.Unbinder;

import app.core.SelectionRecyclerView;
import app.core.ViewFinder;

public class FilesPagerChildMediaFragment_ViewBinding implements Unbinder {
  private FilesPagerChildMediaFragment target;

  @UiThread
  public FilesPagerChildMediaFragment_ViewBinding(FilesPagerChildMediaFragment target, View source) {
    this.target = target;

    // Uses the same all_files_recycler ID as the plain files page, but the view is typed as
    // SelectionRecyclerView and stored in mEncryptedFilesRecycler.
    target.mEncryptedFilesRecycler = ViewFinder.findRequiredView(source, R.id.all_files_recycler, "field 'mEncryptedFilesRecycler'", SelectionRecyclerView.class);
    target.mEmptyView = ViewFinder.findRequiredView(source, R.id.empty_view_layout, "field 'mEmptyView'", RelativeLayout.class);
    target.mSearchEmptyView = ViewFinder.findRequiredView(source, R.id.empty_search_view, "field 'mSearchEmptyView'", RelativeLayout.class);
    target.mSearchText = ViewFinder.findRequiredView(source, R.id.tv_searched_text, "field 'mSearchText'", TextView.class);
  }

  @Override
  public void unbind() {
    FilesPagerChildMediaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any later unbind fails at the null check above.
    this.target = null;

    target.mEncryptedFilesRecycler = null;
    target.mEmptyView = null;
    target.mSearchEmptyView = null;
    target.mSearchText = null;
  }
}
