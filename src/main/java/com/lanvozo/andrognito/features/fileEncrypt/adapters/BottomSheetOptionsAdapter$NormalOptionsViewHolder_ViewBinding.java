/*
 * Binds a NormalOptionsViewHolder to the icon and title views in its row layout, and later
 * releases them. The constructor looks up both views by ID through ViewFinder and stores them in
 * the holder's fields. unbind clears the held target and both fields, and it may be called only
 * once per binding.
 */
package com.lanvozo.andrognito.features.fileEncrypt.adapters;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanvozo.andrognito.R;

import app.core.ViewFinder;

public class BottomSheetOptionsAdapter$NormalOptionsViewHolder_ViewBinding implements Unbinder {
    private BottomSheetOptionsAdapter.NormalOptionsViewHolder target;

    @UiThread
    public BottomSheetOptionsAdapter$NormalOptionsViewHolder_ViewBinding(BottomSheetOptionsAdapter.NormalOptionsViewHolder target, View source) {
        this.target = target;
        target.mOptionIcon = ViewFinder.find(source, R.id.view_options_icon, "field 'mOptionIcon'", ImageView.class);
        target.mOptionTitle = ViewFinder.find(source, R.id.text_options_title, "field 'mOptionTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        BottomSheetOptionsAdapter.NormalOptionsViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding must be paired
        // with exactly one unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mOptionIcon = null;
        target.mOptionTitle = null;
    }
}
