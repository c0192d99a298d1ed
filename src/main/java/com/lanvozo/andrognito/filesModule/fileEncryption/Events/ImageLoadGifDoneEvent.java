/*
 * Carries the decrypted GIF bytes back from ImageLoadGifJob, along with the index mNum and the
 * view and progress bar to fill. ImageLoadGifJob posts one with every field null when the load
 * became obsolete or ran out of memory.
 */
package com.lanvozo.andrognito.filesModule.fileEncryption.Events;

import android.widget.ProgressBar;

import com.felipecsl.gifimageview.library.GifImageView;

public class ImageLoadGifDoneEvent {

    public byte[] byteArray;
    public Integer mNum;
    public GifImageView imageView;
    public ProgressBar progressBar;

    public ImageLoadGifDoneEvent(Integer mNum, GifImageView imageView, byte[] byteArray, ProgressBar progressBar) {
        this.mNum = mNum;
        this.imageView = imageView;
        this.byteArray = byteArray;
        this.progressBar = progressBar;
    }
}
