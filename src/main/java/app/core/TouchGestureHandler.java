/*
 * Turns a raw MotionEvent stream into scale, drag and fling calls on a GestureListener. Each event
 * goes first to a ScaleGestureDetector and then to a single-pointer state machine. That state
 * machine keeps the active pointer, its last position, a dragging flag and a VelocityTracker from
 * one event to the next. The stream must begin with a down event so this state is set up before
 * moves and ups read it.
 */
package app.core;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

class TouchGestureHandler {
    private final float minFlingVelocity;
    private final float touchSlop;
    private final ScaleGestureDetector scaleDetector;
    private GestureListener listener;
    /**
     * -1 means no pointer is active.
     */
    private int activePointerId = -1;
    /**
     * Recomputed at the end of every event and read by getSafeX and getSafeY. It can be -1 when
     * the active pointer id is not in the event.
     */
    private int activePointerIndex = 0;
    private VelocityTracker velocityTracker;
    private boolean dragging;
    private float lastX;
    private float lastY;

    TouchGestureHandler(Context context, GestureListener listener) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        this.touchSlop = configuration.getScaledTouchSlop();
        this.listener = listener;
        ScaleGestureDetector.OnScaleGestureListener scaleGestureListener = new ScaleGestureDetector.OnScaleGestureListener() {
            public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
                float scaleFactor = scaleGestureDetector.getScaleFactor();
                // Returning false tells the detector the event was not handled, so it keeps
                // building up movement instead of passing a bad factor on.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
                    return false;
                }
                TouchGestureHandler.this.listener.onScale(scaleFactor, scaleGestureDetector
                        .getFocusX(), scaleGestureDetector.getFocusY());
                return true;
            }

            // Returning true lets every scale gesture start.
            public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
                return true;
            }

            public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
            }
        };
        this.scaleDetector = new ScaleGestureDetector(context, scaleGestureListener);
    }

    /**
     * An index of -1 or out of range makes getX throw. Falling back to the first pointer's x keeps
     * tracking going.
     */
    private float getSafeX(MotionEvent event) {
        try {
            return event.getX(activePointerIndex);
        } catch (Exception e) {
            return event.getX();
        }
    }

    private float getSafeY(MotionEvent event) {
        try {
            return event.getY(activePointerIndex);
        } catch (Exception e) {
            return event.getY();
        }
    }

    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    public boolean isDragging() {
        return dragging;
    }

    /**
     * An event that makes the detector or pointer lookups throw IllegalArgumentException is
     * dropped but still reported as consumed.
     */
    public boolean onTouchEvent(MotionEvent event) {
        try {
            scaleDetector.onTouchEvent(event);
            return handleTouch(event);
        } catch (IllegalArgumentException e) {
            //invalid touch event
            return true;
        }
    }

    private boolean handleTouch(MotionEvent event) {
        // Masking with 255 removes the pointer-index bits, leaving the plain action: 0 down, 1 up,
        // 2 move, 3 cancel, 6 secondary pointer up.
        switch (event.getAction() & 255) {
            case 0:
                activePointerId = event.getPointerId(0);
                // A fresh tracker is obtained on each down and recycled on up or cancel, so one
                // tracker spans one gesture.
                velocityTracker = VelocityTracker.obtain();
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                }
                lastX = getSafeX(event);
                lastY = getSafeY(event);
                dragging = false;
                break;
            case 1:
                activePointerId = -1;
                if (dragging && velocityTracker != null) {
                    lastX = getSafeX(event);
                    lastY = getSafeY(event);
                    velocityTracker.addMovement(event);
                    // Units of 1000 give velocities in pixels per second, the same unit as
                    // minFlingVelocity.
                    velocityTracker.computeCurrentVelocity(1000);
                    float flingVx = velocityTracker.getXVelocity(), flingVy = velocityTracker.getYVelocity();
                    // The larger axis decides. For example, vx -300 and vy 1200 give 1200, which
                    // is compared with the minimum.
                    float absFlingVel = Math.max(Math.abs(flingVx), Math.abs(flingVy));
                    if (absFlingVel >= minFlingVelocity) {
                        // The fling is reported at the last position, with both velocities
                        // negated.
                        listener.onFling(lastX, lastY, -flingVx, -flingVy);
                    }
                }//end if dragging
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }//end if velocityTracker!=null
                break;
            case 2:
                float x = getSafeX(event), y = getSafeY(event);
                float vx = x - lastX, vy = y - lastY;
                if (!dragging) {
                    // Worked case: a move 3 right and 4 down from the down point gives distance 5.
                    // With a slop of 8 that is not yet a drag.
                    double distance = Math.sqrt(vx * vx + vy * vy);
                    dragging = distance >= touchSlop;
                }//end if !dragging
                if (dragging) {
                    listener.onDrag(vx, vy);
                    // lastX and lastY change only while dragging, so movement before the slop is
                    // passed is always measured from the down point and keeps adding up.
                    lastX = x;
                    lastY = y;
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(event);
                    }//end if velocity tracker!=null
                }//end if dragging
                break;
            case 3:
                activePointerId = -1;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }//end if velocityTracker!=null
                break;
            // When the lifted pointer is the active one, tracking passes to whichever of the first
            // two pointers is still down. Resetting lastX and lastY to that pointer stops the next
            // move from producing a jump in the drag delta.
            case 6:
                int pointerIndex = MotionCompat.getActionIndex(event.getAction());
                int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newPointerIndex);
                    lastX = event.getX(newPointerIndex);
                    lastY = event.getY(newPointerIndex);
                }
                break;
            default:
                break;
        }
        // With no active pointer, pointer id 0 is looked up. A missing id gives -1, which the safe
        // getters handle.
        activePointerIndex = event.findPointerIndex(activePointerId == -1 ? 0 : activePointerId);
        return true;
    }

}
