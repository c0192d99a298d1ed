package app.core;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Animated adapter that grows rows from half size to full size.
 */
public class ScaleInAnimatedAdapter extends AnimatedRecyclerAdapter {

    private static final float FROM_SCALE = 0.5f;

    public ScaleInAnimatedAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        super(adapter);
    }

    @Override
    protected Animator[] getAnimators(View view) {
        return new Animator[]{
                ObjectAnimator.ofFloat(view, "scaleX", FROM_SCALE, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", FROM_SCALE, 1f)
        };
    }
}
