package app.core;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The view pager of the files screen, holding one page per file category. Swiping between pages
 * can be switched off, e.g. while files are being selected.
 */
public class FilesViewPager extends ViewPager {

    private boolean swipeable = true;

    public FilesViewPager(Context context) {
        super(context);
    }

    public FilesViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsSwipeable(boolean swipeable) {
        this.swipeable = swipeable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipeable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipeable && super.onTouchEvent(ev);
    }
}
