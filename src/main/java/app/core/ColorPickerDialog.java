package app.core;

import com.lanvozo.andrognito.R;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Color picker dialog.
 */
public class ColorPickerDialog extends DialogFragment implements ColorPickerContract.ColorChangeListener {
    protected int selectedColor;
    protected int size;

    /**
     * Despite the name this holds the title text itself; onCreate replaces it from the arguments.
     */
    protected String titleId = ResourceUtils.getString(R.string.color_picker_title);
    protected int[] accentColors = null;
    protected int[] primaryColors = null;

    protected int columns;

    private ColorGridView colorGrid;

    protected AlertDialogBuilder dialog;

    protected ColorPickerContract.ColorChangeListener listener;

    /**
     * Use this static factory method to create an instance of this
     * fragment, as it handles arguments.
     *
     * @param title          Title shown on the dialog.
     * @param accentColors   Int array of accent colors.
     * @param primaryColors  Int array of primary colors.
     * @param selectedColor  Currently selected color (will be highlighted).
     * @param colorCount     Amount of total colors within a row.
     * @param colorSwatchSize Size of a color swatch.
     */
    public static ColorPickerDialog newInstance(String title, int[] accentColors, int[] primaryColors, int selectedColor, int colorCount, int colorSwatchSize) {
        ColorPickerDialog fragment = new ColorPickerDialog();
        fragment.configure(title, accentColors, primaryColors, selectedColor, colorCount, colorSwatchSize);
        return fragment;
    }

    /**
     * Title, columns and size go into the arguments; colors stay in fields and are saved
     * separately in onSaveInstanceState.
     */
    public void configure(String title, int[] accentColors, int[] primaryColors, int selectedColor, int colorCount, int colorSwatchSize) {
        storeArguments(title, colorCount, colorSwatchSize);
        updateColors(accentColors, primaryColors, selectedColor);
    }

    public void storeArguments(String title, int colorCount, int colorSwatchSize) {
            Bundle bn = new Bundle();
            bn.putString("title_id", title);
            bn.putInt("columns", colorCount);
            bn.putInt("size", colorSwatchSize);
            // Fragment arguments can only be set before the fragment is added, so call configure
            // right after creating it.
            setArguments(bn);
    }

    /**
     * Set a listener to listen to color change events.
     *
     * @param listener Listener, may be null.
     */
    public void setListener(ColorPickerContract.ColorChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        if (getArguments() != null) {
            titleId = getArguments().getString("title_id");
            columns = getArguments().getInt("columns");
            size = getArguments().getInt("size");
        }

        if (state != null) {
            accentColors = state.getIntArray("colors_accent");
            primaryColors = state.getIntArray("colors_primary");
            // Written with putSerializable as a boxed Integer, hence the cast and unboxing here.
            selectedColor = (Integer) state.getSerializable("selected_color");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Activity activity = getActivity();

        View rootView = LayoutInflater.from(getActivity())
                .inflate(R.layout.multishare_color_picker_dialog, null);

        colorGrid = (ColorGridView) rootView.findViewById(R.id.gridView);
        colorGrid.setup(size, columns, this);

        // Colors reach the grid here only if both arrays were set; otherwise showView has to be
        // called later.
        if (accentColors != null && primaryColors != null) {
            showView();
        }

        dialog = new AlertDialogBuilder.MaterialDialogBuilder(activity)
                .title(titleId)
                .customView(rootView, false)
                .build();
        return dialog;
    }

    @Override
    public void onColorSelected(int color) {
        if (listener != null) {
            listener.onColorSelected(color);
        }

        if (getTargetFragment() instanceof ColorSwatchView.OnColorSelectedListener) {
            ((ColorPickerContract.ColorChangeListener) getTargetFragment())
                    .onColorSelected(color);
        }

        // Redraws only when the color changed; the dialog is dismissed below either way.
        if (color != selectedColor) {
            selectedColor = color;

            // Redraw the colorgrid
            colorGrid.setColors(accentColors, primaryColors, selectedColor);
        }

        // Every selection closes the dialog, after the listeners have been notified.
        dismiss();
    }

    /**
     * Force show the view if the dialog was created, but it wasn't shown.
     */
    public void showView() {
        // Does nothing until onCreateDialog has created the grid.
        if (colorGrid != null) {
            applyColorsToView();
            colorGrid.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Update the box colors as desired.
     *
     * @param accentColors   Int array of accent colors.
     * @param primaryColors  Int array of primary colors.
     * @param selectedColor The current selected color to make checked.
     */
    public void updateColors(int[] accentColors, int[] primaryColors, int selectedColor) {
        // Colors are stored when the selected color or either array differs from the current ones.
        if (this.selectedColor != selectedColor
                || this.accentColors != accentColors || this.primaryColors != primaryColors) {
            this.accentColors = accentColors;
            this.primaryColors = primaryColors;
            this.selectedColor = selectedColor;
            // Does nothing while the grid is missing or either array is null.
            applyColorsToView();
        }
    }

    /**
     * Apply the set colors to the color grid in this view.
     */
    private void applyColorsToView() {
        // Set the color grid data
        if (colorGrid != null &&
                accentColors != null && primaryColors != null) {
            // Update the view
            colorGrid.setColors(accentColors, primaryColors, selectedColor);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Restored in onCreate on recreation, because the arguments carry only title, columns and
        // size.
        outState.putIntArray("colors_accent", accentColors);
        outState.putIntArray("colors_primary", primaryColors);
        outState.putSerializable("selected_color", selectedColor);
    }
}
