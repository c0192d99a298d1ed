package com.lanvozo.andrognito.filesModule.fileEncryption.Events;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * Carries a decoded image and its target views; ImageLoadJob posts one with every field null when
 * the job became obsolete or ran out of memory.
 */
public class ImageLoadDoneEvent {

    public Bitmap bitmap;
    public Integer mNum;
    public ImageView imageView;
    public ProgressBar progressBar;

    public ImageLoadDoneEvent(Integer mNum, ImageView imageView, Bitmap bitmap, ProgressBar progressBar) {
        this.mNum = mNum;
        this.imageView = imageView;
        this.bitmap = bitmap;
        this.progressBar = progressBar;
    }
}
