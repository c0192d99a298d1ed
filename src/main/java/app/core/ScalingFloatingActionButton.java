/*
 * A floating action button that shows and hides by scaling instead of the stock behavior. showAt
 * first slides the button to a translation offset, then, if it was not visible, scales it up from
 * zero around a point moved by that offset. hide scales it down around its pivot plus its current
 * translation. Every animation takes 500 ms and uses an interpolator loaded from resources.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;

import com.lanvozo.andrognito.R;

public class ScalingFloatingActionButton extends FloatingActionButton {

    public ScalingFloatingActionButton(Context context) {
        super(context);
    }

    public ScalingFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScalingFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void show() {
        // Showing with no offset moves the button back to its untranslated position.
        showAt(0f, 0f);
    }

    @SuppressLint("RestrictedApi")
    public void showAt(float x, float y) {
        // The view property animator starts on its own, so the slide runs alongside the scale
        // below.
        translateTo(x, y);
        if (getVisibility() != View.VISIBLE) {
            ScaleAnimation scaleAnimation;
            // These are absolute pivot coordinates in the view's own pixels, e.g. pivot 28 on a 56
            // px button with x = 40 gives 68.
            final float targetWidth = getPivotX() + x;
            final float targetHeight = getPivotY() + y;
            // A zero sum on either axis falls back to scaling about the view's own center.
            if (targetWidth == 0 || targetHeight == 0) {
                scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            } else {
                scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, targetWidth, targetHeight);
            }
            scaleAnimation.setDuration(500);
            scaleAnimation.setInterpolator(getInterpolator());
            startAnimation(scaleAnimation);
        }
        // Visibility is set even when it was already visible, so a repeated call only moves the
        // button.
        setVisibility(VISIBLE);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void hide() {
        if (getVisibility() == VISIBLE) {
            // The current translation is added so the shrink centers where the button was last
            // moved by showAt.
            final float endX = getPivotX() + getTranslationX();
            final float endY = getPivotY() + getTranslationY();
            ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0f, 1f, 0f, endX, endY);
            scaleAnimation.setDuration(500);
            scaleAnimation.setInterpolator(getInterpolator());
            startAnimation(scaleAnimation);
        }
        // The view is made invisible right after the shrink starts, and also when it was not
        // visible before.
        setVisibility(INVISIBLE);
    }

    private void translateTo(float x, float y) {
        animate().setInterpolator(getInterpolator())
                .setDuration(500)
                .translationX(x)
                .translationY(y);
    }

    private Interpolator getInterpolator() {
        // The interpolator is loaded again on each call instead of being cached.
        return AnimationUtils.loadInterpolator(getContext(), R.interpolator.fab_scale_interpolator);
    }
}
