/*
 * Tints every layer with one color through a SRC_ATOP color filter, and switches to a darker shade
 * of that color while the drawable's state includes pressed or focused.
 */
package app.core;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public class ColorStateDrawable extends LayerDrawable {

    private int baseColor;


    public ColorStateDrawable(Drawable[] layers, int baseColor) {
        super(layers);
        this.baseColor = baseColor;
    }


    @Override
    protected boolean onStateChange(int[] states) {

        // Pressed or focused alone is enough to pick the dark tint; any other state set, including
        // an empty one, gets the base color.
        boolean enabled = false;
        for (int state : states) {
            if (state == android.R.attr.state_pressed || state == android.R.attr.state_focused) {
                enabled = true;
                break;
            }
        }
        if (enabled) {
            super.setColorFilter(darkenColor(baseColor), PorterDuff.Mode.SRC_ATOP);
        } else {
            super.setColorFilter(baseColor, PorterDuff.Mode.SRC_ATOP);
        }

        return super.onStateChange(states);
    }


    /**
     * Scales only the HSV value by 0.7, so a value of 1.0 becomes 0.7 while hue and saturation
     * stay; black stays black.
     */
    private int darkenColor(int baseColor) {

        float[] hsv = new float[3];
        Color.colorToHSV(baseColor, hsv);
        hsv[2] *= 0.7f;
        return Color.HSVToColor(hsv);
    }


    /**
     * Returning true makes the framework deliver state changes, so onStateChange is reached.
     */
    @Override
    public boolean isStateful() {
        return true;
    }
}
