/*
 * Draws nine pulsing cells in a three-by-three grid. createCells builds the cells with staggered
 * start delays, and onBoundsChange places each cell within the computed bounds by its index. Each
 * cell runs the same 1300 ms value animation, and the delays make the pulse sweep diagonally
 * across the grid.
 */
package app.core;

import android.animation.ValueAnimator;
import android.graphics.Rect;

/**
 * Three-by-three grid of cells; each cell runs the same pulse animation with its own start delay.
 */
public class GridSpinnerDrawable extends ParentDrawable {

    @Override public AnimatedShape[] createCells() {
        // The delays are indexed row-major, so the bottom-left cell starts at 0 ms. Each step
        // right adds 100 ms and each step up adds 100 ms, ending with the top-right cell at 400
        // ms.
        final int[] delays = new int[]{200, 300, 400, 100, 200, 300, 0, 100, 200};
        final CellPulse[] pulses = new CellPulse[9];
        for (int i = 0; i < pulses.length; i++) {
            pulses[i] = new CellPulse();
            pulses[i].setDelay(delays[i]);
        }
        return pulses;
    }

    @Override protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        Rect realBounds = computeBounds(bounds);

        // The size is truncated to int, so the three cells can fall short of the bounds. For
        // example, a width of 100 gives 33 px cells that cover 99 px.
        final int cellWidth = (int) (realBounds.width() * 0.33f),
                cellHeight = (int) (realBounds.height() * 0.33f);
        for (int i = 0; i < getCellCount(); i++) {
            // For example, index 5 gives column 2, row 1.
            int columnIndex = i % 3;
            int rowIndex = i / 3;
            int x = realBounds.left + columnIndex * cellWidth;
            int y = realBounds.top + rowIndex * cellHeight;
            getCell(i).setCellBounds(x, y, x + cellWidth, y + cellHeight);
        }
    }

    /**
     * Cell animated from 1 down to 0 and back to 1 over a 1300 ms cycle.
     */
    class CellPulse extends RectangleShape {

        private CellPulse() {}

        @Override public ValueAnimator createAnimator() {
            // The same array gives the value fractions and the key times. The value starts at 1,
            // reaches 0 at 455 ms, is back at 1 by 910 ms and holds there until 1300 ms.
            float[] keyTimes = new float[]{0, 0.35f, 0.7f, 1};

            return new AnimatorBuilder(this)
                    .withValues(keyTimes, 1f, 0f, 1f, 1f)
                    .duration(1300L)
                    .withKeyTimes(keyTimes)
                    .build();
        }
    }
}
