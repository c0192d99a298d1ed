// Stand-in for progress-fab's ProgressFloatingActionButton: a frame holding a FAB and its progress ring.
package com.dmitrymalkovich.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Container of a floating action button and a progress bar; the callers only animate it. */
public class ProgressFloatingActionButton extends FrameLayout {

    public ProgressFloatingActionButton(Context context) {
        super(context);
    }

    public ProgressFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
