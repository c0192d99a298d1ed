package com.lanvozo.andrognito.sideEnd;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;
import com.nineoldandroids.animation.ValueAnimator;

/** Fades the logo between grey and full colour as the animator runs. */
class PatternLogoColorAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    private final MainPatternLogin activity;
    private final ColorMatrix matrix;
    private final ImageView logo;

    PatternLogoColorAnimatorListener(MainPatternLogin activity, ColorMatrix matrix, ImageView logo) {
        this.activity = activity;
        this.matrix = matrix;
        this.logo = logo;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        matrix.setSaturation(animation.getAnimatedFraction());
        logo.setColorFilter(new ColorMatrixColorFilter(matrix));
    }
}
