/*
 * Binds a SwitchOptionsViewHolder to the icon, title and switch views in its row, and later
 * releases them. The constructor finds each view by its ID and view class through ViewFinder and
 * assigns it to the matching holder field. unbind drops the target and nulls all three fields, so
 * the holder's views are gone after it.
 */
package com.lanvozo.andrognito.features.fileEncrypt.adapters;

import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanvozo.andrognito.R;

import app.core.ViewFinder;

public class BottomSheetOptionsAdapter$SwitchOptionsViewHolder_ViewBinding implements Unbinder {
    private BottomSheetOptionsAdapter.SwitchOptionsViewHolder target;

    @UiThread
    public BottomSheetOptionsAdapter$SwitchOptionsViewHolder_ViewBinding(BottomSheetOptionsAdapter.SwitchOptionsViewHolder target, View source) {
        this.target = target;
        target.mOptionIcon = ViewFinder.find(source, R.id.view_options_icon, "field 'mOptionIcon'", ImageView.class);
        target.mOptionTitle = ViewFinder.find(source, R.id.text_options_title, "field 'mOptionTitle'", TextView.class);
        target.mOptionSwitch = ViewFinder.find(source, R.id.view_options_switch, "field 'mOptionSwitch'", SwitchCompat.class);
    }

    @Override
    public void unbind() {
        BottomSheetOptionsAdapter.SwitchOptionsViewHolder target = this.target;
        // The first unbind already set target to null, so calling unbind again throws here instead
        // of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mOptionIcon = null;
        target.mOptionTitle = null;
        target.mOptionSwitch = null;
    }
}
