package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Tab row of the files screen, kept in step with a {@link ViewPager}: one tab view per page, made
 * by a {@link TabViewProvider}, sharing the width equally, with a bar under the selected tab that
 * follows the pager while it scrolls. Tapping a tab selects its page and tells the
 * {@link OnTabClickListener}.
 */
public class CustomTabStrip extends HorizontalScrollView {

    /** Makes the view of the tab at a position. */
    public interface TabViewProvider {
        View createTabView(ViewGroup container, int position, PagerAdapter adapter);
    }

    /** Told which tab was tapped. */
    public interface OnTabClickListener {
        void onTabClicked(int position);
    }

    private static final int INDICATOR_HEIGHT_DP = 3;

    private final TabRow tabRow;
    private TabViewProvider tabViewProvider;
    private OnTabClickListener tabClickListener;
    private ViewPager viewPager;
    private final PageListener pageListener = new PageListener();

    public CustomTabStrip(Context context) {
        this(context, null);
    }

    public CustomTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabRow = new TabRow(context);
        addView(tabRow, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /** Sets what makes the tab views; call before {@link #setViewPager(ViewPager)}. */
    public void setCustomTabView(TabViewProvider provider) {
        this.tabViewProvider = provider;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.tabClickListener = listener;
    }

    /** Builds one tab per page of the pager's adapter and follows the pager from now on. */
    public void setViewPager(ViewPager pager) {
        tabRow.removeAllViews();
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = pager;
        if (pager == null) {
            return;
        }
        pager.addOnPageChangeListener(pageListener);
        PagerAdapter adapter = pager.getAdapter();
        if (adapter == null || tabViewProvider == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = tabViewProvider.createTabView(tabRow, i, adapter);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                    if (tabClickListener != null) {
                        tabClickListener.onTabClicked(position);
                    }
                }
            });
            tabRow.addView(tab, params);
        }
        tabRow.select(pager.getCurrentItem(), 0f);
    }

    private void scrollToTab(int position, float offset) {
        View tab = tabRow.getChildAt(position);
        if (tab == null) {
            return;
        }
        int target = tab.getLeft() + Math.round(offset * tab.getWidth());
        scrollTo(Math.max(0, target - (getWidth() - tab.getWidth()) / 2), 0);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            tabRow.select(position, positionOffset);
            scrollToTab(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            if (viewPager != null && viewPager.getAdapter() != null
                    && viewPager.getCurrentItem() == position) {
                tabRow.select(position, 0f);
                scrollToTab(position, 0f);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /** The row of tab views; draws the bar under the selected one. */
    private static class TabRow extends LinearLayout {

        private final Paint indicatorPaint = new Paint();
        private final int indicatorHeight;
        private int selectedPosition;
        private float selectionOffset;

        TabRow(Context context) {
            super(context);
            setWillNotDraw(false);
            setOrientation(HORIZONTAL);
            indicatorPaint.setColor(Color.WHITE);
            indicatorHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    INDICATOR_HEIGHT_DP, context.getResources().getDisplayMetrics()));
        }

        void select(int position, float offset) {
            selectedPosition = position;
            selectionOffset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View selected = getChildAt(selectedPosition);
            if (selected == null) {
                return;
            }
            int left = selected.getLeft();
            int right = selected.getRight();
            View next = getChildAt(selectedPosition + 1);
            if (selectionOffset > 0f && next != null) {
                left = Math.round(selectionOffset * next.getLeft() + (1f - selectionOffset) * left);
                right = Math.round(selectionOffset * next.getRight() + (1f - selectionOffset) * right);
            }
            int bottom = getHeight();
            canvas.drawRect(left, bottom - indicatorHeight, right, bottom, indicatorPaint);
        }
    }
}
