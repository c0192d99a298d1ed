/*
 * Defines a one-second keyframed animation that grows a circle-stroke shape from nothing to full
 * size while fading it out.
 */
package app.core;

import android.animation.ValueAnimator;

public class AlphaKeyframeAnimator
        extends CircleStrokeShape {
    public AlphaKeyframeAnimator() {
        // Starting at scale 0 keeps the shape invisible until the animator first applies its
        // keyframes.
        this.setScale(0.0f);
    }

    @Override
    public ValueAnimator createAnimator() {
        float[] fArray = new float[]{0.0f, 0.7f, 1.0f};
        // The three fractions are shared keyframe times: at 0.7 of the second the scale is already
        // 1 and alpha has dropped to 178, and the last 0.3 fades from 178 to 0 at full size.
        return new AnimatorBuilder(this).scale(fArray, Float.valueOf(0.0f), Float.valueOf(1.0f), Float.valueOf(1.0f)).alpha(fArray, 255, 178, 0).duration(1000L).interpolator(SegmentedInterpolator.createCubic(0.21f, 0.53f, 0.56f, 0.8f, fArray)).build();
    }
}
