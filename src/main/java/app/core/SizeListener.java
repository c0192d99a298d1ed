/*
 * Callback told an image's width and height when they change.
 */
package app.core;

public interface SizeListener {
    void onChanged(int imageWidth, int imageHeight);
}
