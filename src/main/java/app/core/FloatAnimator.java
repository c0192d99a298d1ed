/*
 * Moves a float linearly from startValue to endValue over duration milliseconds, ticking through
 * Handler posts on the thread that calls start(), which needs a Looper. Listeners get one start
 * call, one update per tick and one end call. The handler field doubles as the running flag: it is
 * non-null only while a run is in progress.
 */
package app.core;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class FloatAnimator {
    private final float startValue;
    private final float endValue;
    private final long duration;


    private float currentValue;
    private long startTime;
    private Handler handler;

    /**
     * Created on the first addListener; the notify methods return early while it is null.
     */
    private List<AnimatorListener> listeners;

    public FloatAnimator(float startValue, float endValue, long duration) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.duration = duration;
        this.currentValue = startValue;
    }

    public void addListener(AnimatorListener listener) {
        if (this.listeners == null)
            this.listeners = new ArrayList<>();

        this.listeners.add(listener);
    }

    public float getCurrentValue() {
        return this.currentValue;
    }

    public void start() {
        // A start while a run is in progress is ignored.
        if(this.handler != null) return;

        notifyStart();
        this.startTime = System.currentTimeMillis();
        this.handler = new Handler();
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                // The field is read on each tick, so the loop stops once it is cleared.
                Handler handler = FloatAnimator.this.handler;
                if(handler == null) return;

                long currentTime = System.currentTimeMillis();
                long elapsedTime = currentTime - FloatAnimator.this.startTime;

                // The run ends only once elapsed time exceeds duration. That step sets
                // currentValue to endValue, so the run always finishes exactly at endValue.
                if(elapsedTime > FloatAnimator.this.duration) {
                    FloatAnimator.this.currentValue = FloatAnimator.this.endValue;
                    // The handler is cleared before notifyEnd, so a listener may call start()
                    // again from onAnimationEnd.
                    FloatAnimator.this.handler = null;
                    notifyEnd();
                } else {
                    // Example: start 0, end 10, duration 200, elapsed 50 gives factor 0.25 and
                    // value 2.5. With duration 0, a tick at elapsed 0 gives factor 1 and the end
                    // value; a negative duration ends on the first tick.
                    float factor = FloatAnimator.this.duration > 0 ? (float) elapsedTime / FloatAnimator.this.duration : 1.0f;
                    float deltaPosition = FloatAnimator.this.endValue - FloatAnimator.this.startValue;
                    FloatAnimator.this.currentValue = FloatAnimator.this.startValue + (factor * deltaPosition);
                    notifyUpdate();

                    // The next tick is reposted after 1 ms.
                    handler.postDelayed(this, 1L);
                }
            }
        });
    }

    protected void notifyStart() {
        if(this.listeners == null) return;

        for(AnimatorListener listener : this.listeners)
            listener.onAnimationStart(this);
    }

    protected void notifyUpdate() {
        if(this.listeners == null) return;

        for(AnimatorListener listener : this.listeners)
            listener.onAnimationUpdate(this);
    }

    protected void notifyEnd() {
        if(this.listeners == null) return;

        for(AnimatorListener listener : this.listeners)
            listener.onAnimationEnd(this);
    }

    public interface AnimatorListener {
        void onAnimationStart(FloatAnimator animator);
        void onAnimationUpdate(FloatAnimator animator);
        void onAnimationEnd(FloatAnimator animator);
    }

    /**
     * Empty implementations, so a subclass overrides only the callbacks it needs.
     */
    public static class NoOpListener implements AnimatorListener {
        @Override
        public void onAnimationStart(FloatAnimator animator) {
        }

        @Override
        public void onAnimationUpdate(FloatAnimator animator) {
        }

        @Override
        public void onAnimationEnd(FloatAnimator animator) {
        }
    }
}
