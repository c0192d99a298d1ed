/*
 * Slides a FloatingActionButton out of view in step with how far an AppBarLayout in the same
 * CoordinatorLayout has scrolled. layoutDependsOn makes the coordinator watch only app bar
 * siblings. onDependentViewChanged then recomputes the button's vertical translation from the app
 * bar's y position.
 */
package com.lanvozo.andrognito.custom;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.View;

import app.core.SizeFormatter;

public class ScrollingFABBehavior extends CoordinatorLayout.Behavior {
    /**
     * The distance over which the app bar's y runs from 0 to fully scrolled, read once when the
     * behavior is built.
     */
    private int scrollRange = SizeFormatter.getScrollRange();

    public ScrollingFABBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        return updateFabTranslation(parent, (FloatingActionButton) child, dependency);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return isAppBarDependency(parent, (FloatingActionButton) child, dependency);
    }

    // Moves the FAB off screen in step with the app bar's position.
    public boolean updateFabTranslation(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
        if (dependency instanceof AppBarLayout) {
            // The offset is the button's height plus bottom margin, scaled by y over scrollRange.
            // For example, with height 56, margin 16, y of -100 and a range of 200, the offset is
            // -(72) * (-0.5) = 36 pixels downward. When y reaches minus the range, the button is
            // shifted by its full height plus margin.
            child.setTranslationY(-(child.getHeight() + ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).bottomMargin) * (dependency.getY() / ((float) this.scrollRange)));
        }
        // Returns true even when the dependency is not an app bar, telling the coordinator the
        // child may have changed.
        return true;
    }


    public boolean isAppBarDependency(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
        return dependency instanceof AppBarLayout;
    }
}
