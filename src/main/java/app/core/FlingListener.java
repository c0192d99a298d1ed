/*
 * Callback that receives a fling's two predicted offsets and its vertical velocity.
 */
package app.core;

public interface FlingListener {
    void onFling(float predictedDX, float predictedDY, float velocityY);
}
