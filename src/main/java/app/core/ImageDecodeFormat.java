package app.core;

/**
 * A description of a format an image will be decoded to.
 */
public enum ImageDecodeFormat {

    /**
     * This is still a distinct constant, so any switch over this type must handle it. DEFAULT is
     * an alias of PREFER_RGB_565, not a fourth value.
     */
    @Deprecated ALWAYS_ARGB_8888,

    /**
     * Prefer to decode image data in the format with higher fidelity (for example {@link android.graphics.Bitmap.Config#ARGB_8888}).
     *
     * @see android.graphics.BitmapFactory.Options#inPreferredConfig
     * @see #PREFER_RGB_565
     * @see #DEFAULT
     */
    PREFER_ARGB_8888,

    /**
     * A mode that will attempt to use {@link android.graphics.Bitmap.Config#RGB_565} for opaque images.
     *
     * @see android.graphics.BitmapFactory.Options#inPreferredConfig
     * @see #PREFER_ARGB_8888
     * @see #DEFAULT
     */
    PREFER_RGB_565;

    /**
     * The format used when none is set explicitly.
     */
    public static final ImageDecodeFormat DEFAULT = PREFER_RGB_565;
}
