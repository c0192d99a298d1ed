/*
 * Callback that receives a rectangle in float coordinates.
 */
package app.core;

import android.graphics.RectF;

public interface RectListener {
    void onRect(RectF rect);
}
