/*
 * Custom frame layout that inflates a floating action button wrapped in a progress circle, plus a
 * horizontal container, and animates between them. show() moves the circle along an arc toward the
 * horizontal middle of the screen, and hide() shrinks the container with a circular reveal from
 * full screen width down to zero radius. Children added from XML or code, other than
 * FloatingActionButton instances, are sent into the container once it exists, so they become the
 * toolbar's contents. Colors, reveal duration and the gravity of the button and container come
 * from styled attributes or setters. The expanded flag records the last call to show() or hide(),
 * not whether its animation has finished.
 */
package com.lanvozo.andrognito.sideEnd.fabtoolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.StyleResources;
import com.lanvozo.andrognito.backEnd.AppUtils;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.github.jorgecastilloprz.FABProgressCircle;

import io.codetail.animation.SupportAnimator;
import io.codetail.animation.ViewAnimationUtils;
import io.codetail.animation.arcanimator.ArcAnimator;
import io.codetail.animation.arcanimator.Side;
import io.codetail.widget.RevealFrameLayout;

/* This class is used to animate the FAB transitions
   using arc and circular reveal animations
 */

public class FabToolbar extends RevealFrameLayout {
    /**
     * Screen width in pixels, read once at construction. It is the reveal's start radius, and half
     * of it is the horizontal center for both animations.
     */
    float screenWidth;
    /**
     * Center of the progress circle within this layout, captured by show() before the arc moves
     * it.
     */
    float centerX;
    float centerY;
    FloatingActionButton button;
    LinearLayout container;
    FABProgressCircle progressCircle;
    private boolean expanded;

    /**
     * Length of the circular reveal in milliseconds. The arc uses arcDuration instead.
     */
    private int animationDuration = 300;
    View.OnClickListener buttonClickListener;
    int arcDuration = 200;

    /**
     * Only this constructor skips applyAttributes, so the button and container keep their layout
     * defaults.
     */
    public FabToolbar(Context context) {
        super(context);
        initViews();
    }

    public FabToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        applyAttributes(attrs);
    }

    public FabToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        applyAttributes(attrs);
    }

    /**
     * container is assigned last. While fab_toolbar is inflated it is still null, so
     * isContainerChild returns false and the inflated views attach directly to this layout.
     * applyAttributes relies on button and container being set here first.
     */
    private void initViews() {
        screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        inflate(getContext(), R.layout.fab_toolbar, this);
        button = (FloatingActionButton) findViewById(R.id.button);
        progressCircle = (FABProgressCircle) findViewById(R.id.fabProgressCircle);
        button.setOnClickListener(new ButtonClickHandler(this));
        container = (LinearLayout) findViewById(R.id.container);
    }

    /**
     * Attribute indexes: 0 is the normal color, 1 the pressed color, 2 the duration, 3 the button
     * gravity and 4 the container gravity. Missing values fall back to the accent colors, 300 ms,
     * END for the button and centered for the container.
     */
    private void applyAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().getTheme()
                .obtainStyledAttributes(attrs, StyleResources.FabToolbar, 0, 0);
        int containerGravity;
        int buttonGravity;

        try {
            setColors(
                    typedArray.getColor(0, getResources().getColor(R.color.theme_one_accent)),
                    typedArray.getColor(1, getResources().getColor(R.color.theme_one_accent_dark))
            );
            animationDuration = typedArray
                    .getInteger(2, 300);
            containerGravity = typedArray
                    .getInteger(4, 1);
            buttonGravity = typedArray
                    .getInteger(3, 2);
        } finally {
            // Recycled in finally so the TypedArray is returned even if a read throws. The gravity
            // ints are already copied out, so they stay usable afterwards.
            typedArray.recycle();
        }

        container.setGravity(toGravity(containerGravity));
        FrameLayout.LayoutParams buttonParams = (FrameLayout.LayoutParams) button.getLayoutParams();
        buttonParams.gravity = toGravity(buttonGravity);
    }

    /**
     * Maps 0 to START, 1 to CENTER_HORIZONTAL and any other value, including negatives, to END,
     * each combined with CENTER_VERTICAL. For example, the container default 1 centers its content
     * on both axes.
     */
    private int toGravity(int gravityAttribute) {
        int gravity;
        switch (gravityAttribute) {
            case 0:
                gravity = Gravity.START;
                break;
            case 1:
                gravity = Gravity.CENTER_HORIZONTAL;
                break;
            default:
                gravity = Gravity.END;
        }
        return gravity | Gravity.CENTER_VERTICAL;
    }

    /**
     * All four addView overloads apply the same routing rule, so inflation and code paths place
     * children in the same way.
     */
    @Override
    public void addView(@NonNull View child) {
        if (isContainerChild(child)) {
            container.addView(child);
        } else {
            super.addView(child);
        }
    }

    @Override
    public void addView(@NonNull View child, int width, int height) {
        if (isContainerChild(child)) {
            container.addView(child, width, height);
        } else {
            super.addView(child, width, height);
        }
    }

    @Override
    public void addView(@NonNull View child, ViewGroup.LayoutParams params) {
        if (isContainerChild(child)) {
            container.addView(child, params);
        } else {
            super.addView(child, params);
        }
    }

    @Override
    public void addView(@NonNull View child, int index, ViewGroup.LayoutParams params) {
        if (isContainerChild(child)) {
            container.addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    /**
     * Returns false while container is still null during inflation, and for any
     * FloatingActionButton, so the button stays a direct child of this layout.
     */
    private boolean isContainerChild(View child) {
        return container != null && !(child instanceof FloatingActionButton);
    }

    public void setColors(int colorNormal, int colorPressed) {
        button.setColorNormal(colorNormal);
        button.setColorPressed(colorPressed);
        // The container takes the normal color so that the expanded toolbar matches the button it
        // grows from.
        container.setBackgroundColor(colorNormal);
    }

    public void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
    }

    /**
     * Only stores the listener. The button's own click listener stays the ButtonClickHandler
     * installed in initViews.
     */
    public void setButtonOnClickListener(View.OnClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    public void setButtonIcon(Drawable icon) {
        button.setIconDrawable(icon);
    }

    public void setButtonIcon(int iconRes) {
        button.setIcon(iconRes);
    }

    public void show() {
        // Integer midpoint of the circle's edges. For example, left 100 and right 155 give 127.
        centerX = (progressCircle.getLeft()+ progressCircle.getRight())/2;
        centerY = (progressCircle.getTop() + progressCircle.getBottom())/2;

        expanded = true;
        // The arc ends at half of 86 dp plus 8 dp from the top, at screenWidth/2 horizontally. The
        // curve ratio 2.5 and Side.RIGHT set how it bends.
        float arcY = AppUtils.dpToPx(86)/2 + AppUtils.dpToPx(8);
        startArcShow(progressCircle, screenWidth/2, arcY, 2.5f, Side.RIGHT, arcDuration, new DecelerateInterpolator());
    }

    public void hide() {
        expanded = false;
        // A start radius of screenWidth spans the whole width from the middle, so the container
        // shrinks to nothing over animationDuration. ToolbarRevealListener receives the animation
        // callbacks.
        startCircularReveal(screenWidth, 0, new ToolbarRevealListener(this));
    }

    public boolean isExpanded() {
        return expanded;
    }

    final void startCircularReveal(float startRadius, float endRadius,
                             SupportAnimator.AnimatorListener listener) {
        // These locals hide the fields set by show(). The reveal is centered at the screen's
        // horizontal middle and at half of 86 dp minus 20 pixels vertically, not at the circle's
        // saved position.
        float centerX = screenWidth/2;
        float centerY = AppUtils.dpToPx(78+8)/2 - 20 ;

        SupportAnimator reveal = ViewAnimationUtils.createCircularReveal(container, (int) centerX, (int) centerY, startRadius, endRadius);
        reveal.setInterpolator(new AccelerateDecelerateInterpolator());
        reveal.setDuration(animationDuration);
        // A null listener is accepted, and the reveal then runs without callbacks.
        if (listener != null) {
            reveal.addListener(listener);
        }
        reveal.start();
    }
    /**
     * Moves viewToShow along an arc to the given point, with ArcShowListener attached to the
     * animation.
     */
    protected void startArcShow(View viewToShow, float centerX, float centerY, float curveRatio, Side side, long duration, Interpolator interpolator) {
        ArcAnimator arcAnimator = ArcAnimator.createArcAnimator(viewToShow, (int) centerX, (int) centerY, curveRatio, side);
        arcAnimator.setDuration(duration);
        arcAnimator.setInterpolator(interpolator);
        arcAnimator.addListener(new ArcShowListener(FabToolbar.this));
        arcAnimator.start();
    }

    /**
     * Same as startArcShow, except that ArcHideListener is attached.
     */
    protected void startArcHide(View viewToHide, float centerX, float centerY, float curveRatio, Side side, long duration, Interpolator interpolator) {
        ArcAnimator arcAnimator = ArcAnimator.createArcAnimator(viewToHide, (int) centerX, (int) centerY, curveRatio, side);
        arcAnimator.setDuration(duration);
        arcAnimator.setInterpolator(interpolator);
        arcAnimator.addListener(new ArcHideListener(FabToolbar.this));
        arcAnimator.start();
    }
}
