/*
 * Attaches three views of a media-selection holder to the item layout and releases them again: its
 * image, its clickable container and its tick mark. The constructor stores the holder and fills
 * each field by id, with its description and expected class. unbind clears target and the fields,
 * and a second call throws.
 */
package com.lanvozo.andrognito.features.fileEncrypt.adapters;

import android.support.annotation.UiThread;
import android.support.design.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import app.core.AnimatedImageView;
import app.core.ViewFinder;

/**
 * R is imported from the support design library, so R.id.image resolves there. The other two views
 * are looked up by the app's ids.
 */
public class MediaSelectionAdapter$MediaViewHolder_ViewBinding implements Unbinder {
    private MediaSelectionAdapter.MediaViewHolder target;

    @UiThread
    public MediaSelectionAdapter$MediaViewHolder_ViewBinding(MediaSelectionAdapter.MediaViewHolder holder, View source) {
        this.target = holder;
        holder.mImage = ViewFinder.find(source, R.id.image, "field 'mImage'", AnimatedImageView.class);
        holder.mImageClickable = ViewFinder.find(source, com.lanvozo.andrognito.R.id.image_clickable, "field 'mImageClickable'", RelativeLayout.class);
        holder.mTick = ViewFinder.find(source, com.lanvozo.andrognito.R.id.tick, "field 'mTick'", ImageView.class);
    }

    public void unbind() {
        MediaSelectionAdapter.MediaViewHolder holder = this.target;
        // Target is null after the first unbind, which is how repeated calls are detected.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        holder.mImage = null;
        holder.mImageClickable = null;
        holder.mTick = null;
    }
}
