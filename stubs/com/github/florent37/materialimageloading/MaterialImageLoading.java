package com.github.florent37.materialimageloading;

import android.view.View;

/**
 * Stand-in for florent37's MaterialImageLoading 1.0.x (not served by Maven Central): the image fades
 * in, without the library's saturation and contrast steps.
 */
public class MaterialImageLoading {

    private final View view;
    private int duration = 1000;

    private MaterialImageLoading(View view) {
        this.view = view;
    }

    public static MaterialImageLoading animate(View view) {
        return new MaterialImageLoading(view);
    }

    public MaterialImageLoading setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public void start() {
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(duration).start();
    }
}
