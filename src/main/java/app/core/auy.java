package app.core;

import android.support.v7.widget.RecyclerView;
import android.view.animation.Interpolator;

/**
 * {@link AnimatedRecyclerAdapter} under its short name, with the short setters.
 */
public abstract class auy extends AnimatedRecyclerAdapter {

    public auy(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        super(adapter);
    }

    /** Animation length in milliseconds (setDuration). */
    public void ˏ(int duration) {
        setDuration(duration);
    }

    /** Animation interpolator (setInterpolator). */
    public void ˊ(Interpolator interpolator) {
        setInterpolator(interpolator);
    }
}
