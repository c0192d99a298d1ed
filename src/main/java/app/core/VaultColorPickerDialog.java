package app.core;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Dialog with a grid of colour swatches, one per palette colour, the selected one checked. Picking
 * a swatch tells the listener the colour and closes the dialog.
 */
public class VaultColorPickerDialog extends DialogFragment {

    private static final String KEY_TITLE = "title";
    private static final String KEY_COLORS = "colors";
    private static final String KEY_SELECTED = "selected_color";
    private static final String KEY_COLUMNS = "columns";
    private static final String KEY_SIZE = "size";

    private int[] colors;
    private int selectedColor;
    private ColorGridView grid;
    private ColorSwatchView.OnColorSelectedListener listener;

    /**
     * @param size swatch size: 1 large, 2 small
     */
    public static VaultColorPickerDialog newInstance(String title, int[] colors, int selectedColor, int columns, int size) {
        VaultColorPickerDialog dialog = new VaultColorPickerDialog();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putIntArray(KEY_COLORS, colors);
        args.putInt(KEY_SELECTED, selectedColor);
        args.putInt(KEY_COLUMNS, columns);
        args.putInt(KEY_SIZE, size);
        dialog.setArguments(args);
        dialog.colors = colors;
        dialog.selectedColor = selectedColor;
        return dialog;
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        // Kept in the arguments too, which onCreate reads once the dialog is added.
        if (getArguments() != null) {
            getArguments().putInt(KEY_SELECTED, color);
        }
        if (grid != null) {
            grid.setColors(null, colors, selectedColor);
        }
    }

    public void setOnColorSelectedListener(ColorSwatchView.OnColorSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle state = savedInstanceState != null ? savedInstanceState : getArguments();
        if (state != null) {
            colors = state.getIntArray(KEY_COLORS);
            selectedColor = state.getInt(KEY_SELECTED, selectedColor);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        grid = new ColorGridView(getActivity());
        grid.setup(args.getInt(KEY_SIZE, 2), args.getInt(KEY_COLUMNS, 4), new ColorPickerContract.ColorChangeListener() {
            @Override
            public void onColorSelected(int position) {
                onSwatchPicked(position);
            }
        });
        grid.setColors(null, colors, selectedColor);
        return new MaterialDialog.Builder(getActivity())
                .title(args.getString(KEY_TITLE, ""))
                .customView(grid, false)
                .build();
    }

    private void onSwatchPicked(int position) {
        if (colors == null || position < 0 || position >= colors.length) {
            return;
        }
        selectedColor = colors[position];
        if (listener != null) {
            listener.onColorSelected(selectedColor);
        }
        dismiss();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putIntArray(KEY_COLORS, colors);
        outState.putInt(KEY_SELECTED, selectedColor);
    }
}
