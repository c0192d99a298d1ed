// Stand-in for Glide 3's GifDrawable, bundled as app.core.DecodedImage.
package app.core;

/** A decoded GIF; none is made in this build. */
public class DecodedImage {
}
