/*
 * Connects the fragment's two buttons to its click handlers through debounced listeners and
 * removes those listeners on unbind. The constructor looks up migrate_btn and skip_btn in the
 * given view, keeps both views for unbind, and forwards each debounced click to onMigrateClicked
 * or onMigrationSkipped.
 */
package com.lanvozo.andrognito.migration;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.lanvozo.andrognito.R;

import app.core.DebouncedClickListener;
import app.core.ViewFinder;

public class MigrationFragment_ViewBinding implements Unbinder {

    private MigrationFragment target;

    private View migrateButton;

    private View skipButton;

    @UiThread
    public MigrationFragment_ViewBinding(MigrationFragment target, View view) {

        this.target = target;


        View migrateView = ViewFinder.find(view, R.id.migrate_btn, "method 'onMigrateClicked'");
        migrateButton = migrateView;
        migrateView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onMigrateClicked();
            }
        });


        View skipView = ViewFinder.find(view, R.id.skip_btn, "method 'onMigrationSkipped'");
        skipButton = skipView;
        skipView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onMigrationSkipped();
            }
        });
    }

    // Releases the target and the click listeners of the bound views
    @Override
    public void unbind() {
        // A second unbind returns early because target is already null, so the listeners are
        // cleared only once.
        if (target == null) {
            return;
        }
        target = null;

        migrateButton.setOnClickListener(null);
        migrateButton = null;
        skipButton.setOnClickListener(null);
        skipButton = null;
    }
}
