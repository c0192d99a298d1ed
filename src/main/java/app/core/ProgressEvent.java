package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Layout that shows a sheet sliding up from its bottom edge over its content, such as the options
 * of a file. A shown sheet first peeks (shows only its top part), can then be expanded to its full
 * height, and is dismissed by sliding it down again; a tap on the dimmed content dismisses it too.
 * While the sheet moves, the {@link ViewTransformer} set with
 * {@link #setDefaultViewTransformer(ViewTransformer)} is told how far it is out and gives the dim.
 */
public class ProgressEvent extends FrameLayout {

    /** Where the sheet is. */
    public enum State {
        HIDDEN,
        PEEKED,
        EXPANDED
    }

    /** Told when the sheet has been dismissed. */
    public interface OnSheetDismissedListener {
        void onDismissed(ProgressEvent sheetLayout);
    }

    private static final long ANIMATION_DURATION = 300L;

    private final View dimView;
    private View sheetView;
    private State state = State.HIDDEN;
    private float sheetTranslation;
    private float peekSheetTranslation = -1f;
    private ViewTransformer defaultViewTransformer;
    private OnSheetDismissedListener dismissedListener;
    private ValueAnimator currentAnimator;

    public ProgressEvent(Context context) {
        this(context, null);
    }

    public ProgressEvent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressEvent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dimView = new View(context);
        dimView.setBackgroundColor(Color.BLACK);
        dimView.setAlpha(0f);
        dimView.setVisibility(View.INVISIBLE);
        dimView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSheet();
            }
        });
    }

    public State getState() {
        return state;
    }

    /** Sets what is told of the sheet's position, and gives the dim of the content behind it. */
    public void setDefaultViewTransformer(ViewTransformer transformer) {
        this.defaultViewTransformer = transformer;
    }

    /** How many pixels of a peeking sheet show; by default half of this layout's height. */
    public void setPeekSheetTranslation(float translation) {
        this.peekSheetTranslation = translation;
    }

    /** Sets the listener told when the sheet has been dismissed. */
    public void setContainerActionListener(OnSheetDismissedListener listener) {
        this.dismissedListener = listener;
    }

    /** Shows the view as the sheet, peeking; a sheet already shown is replaced. */
    public void showSheet(final View sheet) {
        if (sheetView != null) {
            cancelAnimation();
            removeView(sheetView);
        }
        if (dimView.getParent() == null) {
            addView(dimView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        sheetView = sheet;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        // Kept invisible until laid out, when its height is known and it can start below the edge.
        sheet.setVisibility(View.INVISIBLE);
        addView(sheet, params);
        dimView.setVisibility(View.VISIBLE);
        state = State.PEEKED;
        post(new Runnable() {
            @Override
            public void run() {
                if (sheetView == sheet) {
                    setSheetTranslation(0f);
                    sheet.setVisibility(View.VISIBLE);
                    animateTo(getPeekTranslation(), State.PEEKED, null);
                }
            }
        });
    }

    /** Slides the sheet out to its full height. */
    public void expandSheet() {
        if (sheetView != null) {
            animateTo(getMaxTranslation(), State.EXPANDED, null);
        }
    }

    /** Slides the sheet down, removes it and tells the dismissed listener. */
    public void dismissSheet() {
        if (sheetView == null || state == State.HIDDEN) {
            return;
        }
        final View dismissed = sheetView;
        animateTo(0f, State.HIDDEN, new Runnable() {
            @Override
            public void run() {
                removeView(dismissed);
                if (sheetView == dismissed) {
                    sheetView = null;
                    dimView.setVisibility(View.INVISIBLE);
                }
                if (dismissedListener != null) {
                    dismissedListener.onDismissed(ProgressEvent.this);
                }
            }
        });
    }

    /** Same as {@link #dismissSheet()}. */
    public void closeSheet() {
        dismissSheet();
    }

    private float getMaxTranslation() {
        if (sheetView == null) {
            return 0f;
        }
        return Math.min(sheetView.getHeight(), getHeight());
    }

    private float getPeekTranslation() {
        float peek = peekSheetTranslation >= 0f ? peekSheetTranslation : getHeight() / 2f;
        float max = getMaxTranslation();
        return max > 0f ? Math.min(peek, max) : peek;
    }

    private void animateTo(float target, final State endState, final Runnable endAction) {
        cancelAnimation();
        if (endState != State.HIDDEN) {
            state = endState;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(sheetTranslation, target);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setSheetTranslation((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                currentAnimator = null;
                if (endState == State.HIDDEN) {
                    state = State.HIDDEN;
                }
                if (endAction != null) {
                    endAction.run();
                }
            }
        });
        currentAnimator = animator;
        animator.start();
    }

    private void cancelAnimation() {
        if (currentAnimator != null) {
            currentAnimator.cancel();
            currentAnimator = null;
        }
    }

    /** Moves the sheet so that this many pixels of it show, and updates the dim and transformer. */
    private void setSheetTranslation(float translation) {
        sheetTranslation = translation;
        if (sheetView != null) {
            sheetView.setTranslationY(sheetView.getHeight() - translation);
        }
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content == dimView || content == sheetView) {
            content = null;
        }
        float max = getMaxTranslation();
        float peek = getPeekTranslation();
        float dim = 0f;
        if (defaultViewTransformer != null) {
            defaultViewTransformer.onTransform(translation, max, peek, this, content);
            dim = defaultViewTransformer.computeOffset(translation, max, peek, this, content);
        } else if (max > 0f) {
            dim = 0.5f * translation / max;
        }
        dimView.setAlpha(Math.max(0f, Math.min(1f, dim)));
    }
}
