/*
 * A frame layout that shows one color swatch with an optional check mark and reports its color to
 * a listener when tapped. The constructor inflates the layout into itself, finds the color and
 * check image views, then paints the color and sets the check state, and finally registers the
 * view as its own click listener. Both setters use the found views, so the lookups must come
 * before them.
 */
package app.core;

import com.lanvozo.andrognito.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Holder class for the view that renders a ColorSwatch
 */
public class ColorSwatchView extends FrameLayout implements View.OnClickListener {
    private ImageView colorView;
    private ImageView checkView;
    private int color;
    private OnColorSelectedListener listener;


    public ColorSwatchView(Context context, int color, boolean isSelected,
                           OnColorSelectedListener listener) {
        super(context);
        this.color = color;
        this.listener = listener;
        ColorSwatchView swatchView = this;
        // The layout is inflated into this frame, so the findViewById calls below only work after
        // this line.
        LayoutInflater.from(context).inflate(R.layout.color_swatch_view, this);
        this.colorView = (ImageView) findViewById(R.id.swatch_image);
        this.checkView = (ImageView) findViewById(R.id.swatch_check);

        setColor(color);
        setChecked(isSelected);

        swatchView.setOnClickListener(this);
    }

    /**
     * Sets color value of colored swatch.
     */
    protected void setColor(int color) {
        // The check drawable is wrapped in a ColorStateDrawable with the given color, and the
        // result replaces the image of the color view. The color field is not changed here, so
        // clicks keep reporting the constructor's value.
        ColorStateDrawable drawable = new ColorStateDrawable(new Drawable[]{
                ContextCompat.getDrawable(getContext(), R.drawable.ic_swatch_check)
        }, color);
        colorView.setImageDrawable(drawable);
    }

    /**
     * Sets the items checked state.
     */
    private void setChecked(boolean checked) {
        // GONE rather than INVISIBLE, so a hidden check takes no layout space.
        if (checked)
            checkView.setVisibility(VISIBLE);
        else
            checkView.setVisibility(GONE);
    }

    @Override
    public void onClick(View view) {
        // With a null listener a tap does nothing.
        if (listener != null)
            listener.onColorSelected(color);
    }
    public interface OnColorSelectedListener {

        /**
         * An event that happens when the colored swatch has been clicked or tapped.
         */
        public void onColorSelected(int color);
    }
}
