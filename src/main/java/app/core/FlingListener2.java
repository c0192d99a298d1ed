/*
 * Callback receiving a fling's start and end events and velocities.
 */
package app.core;

import android.view.MotionEvent;

/**
 * Callback for fling gestures.
 */
public interface FlingListener2 {
    boolean onFling(MotionEvent startEvent, MotionEvent endEvent, float velocityX, float velocityY);
}
