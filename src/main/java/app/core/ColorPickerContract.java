package app.core;

/**
 * Holds the listener type of the colour pickers.
 */
public final class ColorPickerContract {

    private ColorPickerContract() {
    }

    /** Told which colour was picked; the theme pickers pass the palette position. */
    public interface ColorChangeListener {
        void onColorSelected(int color);
    }
}
