package app.core;

import android.support.v7.widget.RecyclerView;

/**
 * Scroll listener that tells when bars over a list should hide or come back: after about 20 px
 * of scrolling down it calls {@link #onScrollDown()} (by default {@link #onHide()}), after as much
 * scrolling up {@link #onScrollUp()} (by default {@link #onShow()}). Each is called once per
 * change of direction.
 */
public abstract class PaginationScrollListener extends RecyclerView.OnScrollListener {

    private static final int HIDE_THRESHOLD = 20;

    private int scrolledDistance = 0;
    private boolean controlsVisible = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
            controlsVisible = false;
            scrolledDistance = 0;
            onScrollDown();
        } else if (scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {
            controlsVisible = true;
            scrolledDistance = 0;
            onScrollUp();
        }
        // Only movement that would change the current state is added up.
        if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
            scrolledDistance += dy;
        }
    }

    /** The list was scrolled down far enough; the bars should hide. */
    public void onScrollDown() {
        onHide();
    }

    /** The list was scrolled up far enough; the bars may come back. */
    public void onScrollUp() {
        onShow();
    }

    public void onHide() {
    }

    public void onShow() {
    }
}
