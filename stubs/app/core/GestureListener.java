// Stand-in for PhotoView's gestures.OnGestureListener, bundled as app.core.GestureListener.
package app.core;

/** Told about drags, flings and pinch-scales that app.core.TouchGestureHandler finds. */
public interface GestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
}
