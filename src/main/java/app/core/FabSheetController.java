package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * Turns a floating action button into a sheet of actions: tapping the button hides it into the
 * sheet, which fades in above a dimming overlay; tapping the overlay (or {@link #close()}) hides
 * the sheet and brings the button back. While it shrinks, the button's colour turns from its own
 * colour into the sheet's.
 *
 * @param <T> the button's view type
 */
public class FabSheetController<T extends View> {

    private static final long DURATION = 250L;

    private final T fab;
    private final View sheet;
    private final View overlay;
    private final int sheetColor;
    private final int fabColor;
    private FabSheetListener listener;
    private boolean open;

    public FabSheetController(T fab, View sheet, View overlay, int sheetColor, int fabColor) {
        this.fab = fab;
        this.sheet = sheet;
        this.overlay = overlay;
        this.sheetColor = sheetColor;
        this.fabColor = fabColor;
        sheet.setVisibility(View.INVISIBLE);
        overlay.setVisibility(View.GONE);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open();
            }
        });
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    public void setListener(FabSheetListener listener) {
        this.listener = listener;
    }

    /** True from the moment the sheet starts to show until it starts to hide. */
    public boolean isOpen() {
        return open;
    }

    /** Same as {@link #isOpen()}. */
    public boolean isSheetVisible() {
        return open;
    }

    /** Shows or hides the sheet. */
    public void setSheetVisible(boolean visible) {
        if (visible) {
            open();
        } else {
            close();
        }
    }

    /** Hides the sheet and the overlay and shows the button again; nothing happens if closed. */
    public void close() {
        if (!open) {
            return;
        }
        open = false;
        overlay.animate().cancel();
        overlay.animate().alpha(0f).setDuration(DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!open) {
                    overlay.setVisibility(View.GONE);
                }
            }
        });
        sheet.animate().cancel();
        sheet.animate().alpha(0f).scaleX(0.8f).scaleY(0.8f).setDuration(DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (!open) {
                            sheet.setVisibility(View.INVISIBLE);
                        }
                    }
                });
        fab.setVisibility(View.VISIBLE);
        fab.animate().cancel();
        fab.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(DURATION).setListener(null);
        animateFabColor(sheetColor, fabColor);
    }

    private void open() {
        if (open) {
            return;
        }
        open = true;
        if (listener != null) {
            listener.onShow();
        }
        overlay.setAlpha(0f);
        overlay.setVisibility(View.VISIBLE);
        overlay.animate().cancel();
        overlay.animate().alpha(1f).setDuration(DURATION).setListener(null);
        sheet.setAlpha(0f);
        sheet.setScaleX(0.8f);
        sheet.setScaleY(0.8f);
        sheet.setVisibility(View.VISIBLE);
        sheet.animate().cancel();
        sheet.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(DURATION).setListener(null);
        fab.animate().cancel();
        fab.animate().scaleX(0f).scaleY(0f).alpha(0f).setDuration(DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (open) {
                            fab.setVisibility(View.INVISIBLE);
                        }
                    }
                });
        animateFabColor(fabColor, sheetColor);
    }

    private void animateFabColor(int from, int to) {
        ValueAnimator colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), from, to);
        colorAnimator.setDuration(DURATION);
        colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewCompat.setBackgroundTintList(fab, ColorStateList.valueOf((Integer) animation.getAnimatedValue()));
            }
        });
        colorAnimator.start();
    }
}
