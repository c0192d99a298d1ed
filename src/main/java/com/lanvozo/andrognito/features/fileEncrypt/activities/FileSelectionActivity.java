/*
 * Hosts one file picker fragment, chosen by the extras_type string in its launch intent, and keeps
 * the selection that fragment builds. Callers get the intent from createIntent. onCreate applies
 * the theme, swaps in the all-files, images or videos fragment, and records the type with
 * AnalyticsTracker. Through FileItemHolder the fragments share the selected file list, a selected
 * id and a SelectionCounts callback stored here.
 */
package com.lanvozo.andrognito.features.fileEncrypt.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.R;
import android.view.Menu;

import butterknife.ButterKnife;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.AllFilesSelectionFragment;
import com.lanvozo.andrognito.features.fileEncrypt.models.FileItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.AnalyticsTracker;
import app.core.AuthGuardActivity;
import app.core.FileItemHolder;
import app.core.ImagePickerFragment;
import app.core.SelectionBar;
import app.core.ThemeManager;
import app.core.VideoSelectionFragment;

import org.apache.commons.lang3.StringUtils;

public class FileSelectionActivity extends AuthGuardActivity implements FileItemHolder {
    /**
     * Handed to fragments through FileItemHolder; it is 0 until setSelectedId is called.
     */
    private long selectedId;
    private SelectionBar.SelectionCounts selectionCallback;
    /**
     * Wrapped with Collections.synchronizedList, so single add, remove and clear calls lock the
     * list, but iterating it requires holding the list's own lock.
     */
    private List<FileItem> selectedFiles = Collections.synchronizedList(new ArrayList<>());

    public static Intent createIntent(Context context, String title) {
        Intent intent = new Intent(context, FileSelectionActivity.class);
        // onCreate reads the same extras_type key. A value other than type_all_files, type_images
        // or type_videos leaves the container with no fragment.
        intent.putExtra("extras_type", title);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.theme = ThemeManager.getInstance();
        this.theme.applyTo(this);
        setContentView(com.lanvozo.andrognito.R.layout.activity_file_selection);
        ButterKnife.bind(this);
        if (getIntent() != null) {
            String type = getIntent().getStringExtra("extras_type");
            // StringUtils.equals accepts null, so a missing extra matches none of the cases and
            // still reaches the tracking call as null.
            if (StringUtils.equals(type, "type_all_files")) {
                // R here is android.support.design.R, so container is that library's id, while the
                // layout and menu use the app's R by its full name.
                replaceFragment(R.id.container, AllFilesSelectionFragment.newInstance());
            } else if (StringUtils.equals(type, "type_images")) {
                replaceFragment(R.id.container, ImagePickerFragment.newInstance());
            } else if (StringUtils.equals(type, "type_videos")) {
                replaceFragment(R.id.container, VideoSelectionFragment.newInstance());
            }
            AnalyticsTracker.getInstance().trackFileSelectionOpened(type);
        }
    }

    @Override // android.support.v4.app.FragmentActivity
    public void onResume() {
        super.onResume();
        applyWindowStyle();
    }

    @Override // android.app.Activity
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.lanvozo.andrognito.R.menu.menu_file_selection, menu);
        return true;
    }

    @Override // app.core.FileItemHolder
    public List<FileItem> getSelectedFiles() {
        return this.selectedFiles;
    }

    @Override // app.core.FileItemHolder
    public void addSelectedFile(FileItem item) {
        // Recreates the list if it is null; remove and clear do nothing in that case.
        if (this.selectedFiles == null) {
            this.selectedFiles = Collections.synchronizedList(new ArrayList<>());
        }
        this.selectedFiles.add(item);
    }

    @Override // app.core.FileItemHolder
    public void removeSelectedFile(FileItem item) {
        if (this.selectedFiles != null) {
            // List.remove matches with FileItem.equals and drops only the first match, so an item
            // added twice needs two removals.
            this.selectedFiles.remove(item);
        }
    }

    @Override // app.core.FileItemHolder
    public void clearSelectedFiles() {
        if (this.selectedFiles != null) {
            this.selectedFiles.clear();
        }
    }

    @Override // app.core.FileItemHolder
    public SelectionBar.SelectionCounts getSelectionCounts() {
        // null until setSelectionCounts is called.
        return this.selectionCallback;
    }

    @Override // app.core.FileItemHolder
    public long getSelectedId() {
        return this.selectedId;
    }

    @Override // app.core.FileItemHolder
    public void setSelectionCounts(SelectionBar.SelectionCounts selectionCallback2) {
        this.selectionCallback = selectionCallback2;
    }

    @Override // app.core.FileItemHolder
    public void setSelectedId(long selectedId2) {
        this.selectedId = selectedId2;
    }
}
