package app.core;

import android.graphics.Typeface;

/**
 * Loads the app's bundled fonts (assets/fonts/&lt;name&gt;) by file name, cached by
 * {@link TypefaceCache}; null if the font can't be loaded.
 */
public final class FontLoader {

    private FontLoader() {
    }

    public static Typeface load(String fontName) {
        return TypefaceCache.getTypeface(AndrognitoApplication.getAppContext(), fontName);
    }

    public static Typeface loadTypeface(String fontName) {
        return load(fontName);
    }

    public static Typeface getTypeface(String fontName) {
        return load(fontName);
    }
}
