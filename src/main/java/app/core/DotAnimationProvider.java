/*
 * Builds twelve dot animators that pulse their alpha over 1200 ms. Each dot gets a start delay
 * from its index, and the formula for that delay depends on the platform version.
 */
package app.core;

import android.animation.ValueAnimator;
import android.os.Build;

public class DotAnimationProvider extends BaseAnimatorProvider {


    @Override

    public AnimatorSpec[] createAnimators() {
        DotAnimator[] animators = new DotAnimator[12];
        for (int i = 0; i < animators.length; i++) {
            
            animators[i] = new DotAnimator();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The 230 terms cancel, so the delay is i * 100: 0 for the first dot up to 1100
                // for the twelfth.
                int v = 230 + (i * 100) - 230;
                animators[i].setDelay(v);
            } else {
                // Here the delays run from -1200 for the first dot to -100 for the last.
                animators[i].setDelay(100 * i - 3 * 400);
            }
        }
        return animators;
    }
    class DotAnimator extends CircleShape{

        DotAnimator() {
            
            
            // Dots start invisible until their animation raises alpha.
            setAlpha(0);
        }

        @Override

        public ValueAnimator createAnimator() {
            // Against fractions 0, .39, .4 and 1, alpha stays 0 until 39%, jumps to 255 by 40%,
            // then fades to 0 at the end; the same array also sets the timing.
            float[] cinemaitic_doom = {0, .39f, 0.4f, 1};
            return new AnimatorBuilder(this)

                    .keyframes(cinemaitic_doom, 0, 0, 255, 0)
                    .duration(1200)

                    .timing(cinemaitic_doom)
                    .build();
        }
    }
}
