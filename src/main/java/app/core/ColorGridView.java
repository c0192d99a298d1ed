package app.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TableLayout;
import android.widget.TableRow;

/**
 * The grid of the theme colour picker: one round swatch per theme, filled with the theme's
 * primary colour and ringed with its accent colour, in rows of a fixed number of columns. The
 * swatch whose primary colour is the selected one carries the check mark. A click reports the
 * swatch's position in the palette.
 */
public class ColorGridView extends TableLayout {

    /** Large swatches; any other size value gives small ones. */
    private static final int SIZE_LARGE = 1;

    private int columns = 1;
    private int swatchLength;
    private int swatchMargin;
    private int ringWidth;
    private ColorPickerContract.ColorChangeListener listener;

    public ColorGridView(Context context) {
        super(context);
    }

    public ColorGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param size    swatch size: 1 large, 2 small
     * @param columns swatches per row
     */
    public void setup(int size, int columns, ColorPickerContract.ColorChangeListener listener) {
        this.columns = Math.max(1, columns);
        this.listener = listener;
        swatchLength = dp(size == SIZE_LARGE ? 64 : 48);
        swatchMargin = dp(size == SIZE_LARGE ? 8 : 4);
        ringWidth = dp(3);
    }

    /** Rebuilds the grid. The two arrays are read by position; a missing accent leaves no ring. */
    public void setColors(int[] accentColors, int[] primaryColors, int selectedColor) {
        removeAllViews();
        if (primaryColors == null) {
            return;
        }
        TableRow row = newRow();
        for (int i = 0; i < primaryColors.length; i++) {
            final int position = i;
            ColorSwatchView swatch = new ColorSwatchView(getContext(), primaryColors[i],
                    primaryColors[i] == selectedColor, new ColorSwatchView.OnColorSelectedListener() {
                        @Override
                        public void onColorSelected(int color) {
                            if (listener != null) {
                                listener.onColorSelected(position);
                            }
                        }
                    });
            if (accentColors != null && i < accentColors.length) {
                GradientDrawable ring = new GradientDrawable();
                ring.setShape(GradientDrawable.OVAL);
                ring.setColor(Color.TRANSPARENT);
                ring.setStroke(ringWidth, accentColors[i]);
                swatch.setBackground(ring);
                swatch.setPadding(ringWidth, ringWidth, ringWidth, ringWidth);
            }
            TableRow.LayoutParams params = new TableRow.LayoutParams(swatchLength, swatchLength);
            params.setMargins(swatchMargin, swatchMargin, swatchMargin, swatchMargin);
            row.addView(swatch, params);
            if (row.getChildCount() == columns) {
                addView(row);
                row = newRow();
            }
        }
        if (row.getChildCount() > 0) {
            addView(row);
        }
    }

    private TableRow newRow() {
        TableRow row = new TableRow(getContext());
        row.setGravity(Gravity.CENTER);
        row.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
