package app.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.lanvozo.andrognito.R;

/**
 * A settings entry for one colour of a palette. Its icon shows the selected colour; a click opens
 * a swatch dialog, and a pick reports the picked colour's position in the palette to the listener.
 * The palette is the app's theme colours until the screen sets its own.
 */
public class ColorPreference extends ClickablePreference {

    private static final int COLUMNS = 5;

    private int[] swatchColors;
    private int selectedIndex;
    private String pickerTitle;
    private ColorSwatchView.OnColorSelectedListener listener;

    public ColorPreference(Context context) {
        super(context);
        init();
    }

    public ColorPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ColorPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        String[] palette = getContext().getResources().getStringArray(R.array.vault_colors);
        swatchColors = new int[palette.length];
        for (int i = 0; i < palette.length; i++) {
            swatchColors[i] = Color.parseColor(palette[i]);
        }
        updateIcon();
    }

    public void setSwatchColors(int[] colors) {
        swatchColors = colors != null ? colors : new int[0];
        updateIcon();
    }

    /** Selects a palette position; one outside the palette shows no colour. */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        updateIcon();
    }

    public void setPickerTitle(String title) {
        pickerTitle = title;
    }

    /** Told the palette position of the picked colour. */
    public void setOnColorSelectedListener(ColorSwatchView.OnColorSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onClick() {
        super.onClick();
        if (!(getContext() instanceof Activity) || swatchColors.length == 0) {
            return;
        }
        int selectedColor = hasSelection() ? swatchColors[selectedIndex] : Color.TRANSPARENT;
        VaultColorPickerDialog dialog = VaultColorPickerDialog.newInstance(
                pickerTitle != null ? pickerTitle : String.valueOf(getTitle()), swatchColors, selectedColor,
                COLUMNS, MathUtils.isEnabled(getContext()) ? 1 : 2);
        dialog.setOnColorSelectedListener(pickListener);
        ((Activity) getContext()).getFragmentManager().beginTransaction()
                .add(dialog, getDialogTag()).commit();
    }

    /** A dialog restored after recreation comes back without its listener; it is given it again. */
    @Override
    protected void onAttachedToActivity() {
        super.onAttachedToActivity();
        if (getContext() instanceof Activity) {
            Object dialog = ((Activity) getContext()).getFragmentManager().findFragmentByTag(getDialogTag());
            if (dialog instanceof VaultColorPickerDialog) {
                ((VaultColorPickerDialog) dialog).setOnColorSelectedListener(pickListener);
            }
        }
    }

    private final ColorSwatchView.OnColorSelectedListener pickListener = new ColorSwatchView.OnColorSelectedListener() {
        @Override
        public void onColorSelected(int color) {
            int position = positionOf(color);
            if (position >= 0 && listener != null) {
                listener.onColorSelected(position);
            }
        }
    };

    private String getDialogTag() {
        return "color_" + getKey();
    }

    private int positionOf(int color) {
        for (int i = 0; i < swatchColors.length; i++) {
            if (swatchColors[i] == color) {
                return i;
            }
        }
        return -1;
    }

    private boolean hasSelection() {
        return selectedIndex >= 0 && selectedIndex < swatchColors.length;
    }

    private void updateIcon() {
        if (!hasSelection()) {
            setIcon(null);
            return;
        }
        int length = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                getContext().getResources().getDisplayMetrics());
        GradientDrawable swatch = new GradientDrawable();
        swatch.setShape(GradientDrawable.OVAL);
        swatch.setColor(swatchColors[selectedIndex]);
        swatch.setSize(length, length);
        setIcon(swatch);
    }
}
