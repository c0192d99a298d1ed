/*
 * Forwards each click to FilesPagerChildFragment's static onFileClick, passing along the fragment
 * captured at construction and the clicked view, so the fragment does the handling.
 */
package app.core;

import android.view.View;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments.FilesPagerChildFragment;

public class FileItemClickListener implements android.view.View.OnClickListener {

    private final FilesPagerChildFragment fragment;

    public FileItemClickListener(FilesPagerChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FilesPagerChildFragment.onFileClick(fragment, v);
    }
}
