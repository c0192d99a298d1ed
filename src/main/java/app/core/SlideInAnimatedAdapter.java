package app.core;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Animated adapter that slides rows up into place from one row height below.
 */
public class SlideInAnimatedAdapter extends AnimatedRecyclerAdapter {

    public SlideInAnimatedAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        super(adapter);
    }

    @Override
    protected Animator[] getAnimators(View view) {
        return new Animator[]{ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight(), 0f)};
    }

    @Override
    protected void resetView(View view) {
        super.resetView(view);
        view.setTranslationY(0f);
    }
}
