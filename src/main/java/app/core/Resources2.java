package app.core;

public final class Resources2 {


    public static final class Styleable {
        /**
         * Each index is the position of its attribute in the MaterialMenuView array below. Keep
         * the indices and the array in step when either changes.
         */
        public static final int MaterialMenuView_mm_color = 0;
        public static final int MaterialMenuView_mm_iconState = 1;
        public static final int MaterialMenuView_mm_rtlEnabled = 2;
        public static final int MaterialMenuView_mm_scale = 3;
        public static final int MaterialMenuView_mm_strokeWidth = 4;
        public static final int MaterialMenuView_mm_transformDuration = 5;
        public static final int MaterialMenuView_mm_visible = 6;
        /**
         * Attributes that can be used with a MaterialMenuView.
         * @see #MaterialMenuView_mm_color
         * @see #MaterialMenuView_mm_iconState
         * @see #MaterialMenuView_mm_rtlEnabled
         * @see #MaterialMenuView_mm_scale
         * @see #MaterialMenuView_mm_strokeWidth
         * @see #MaterialMenuView_mm_transformDuration
         * @see #MaterialMenuView_mm_visible
         */
        public static final int[] MaterialMenuView = {
                2130969075, 2130969076,
                2130969077, 2130969078,
                2130969079, 2130969080,
                2130969081
        };
    }
}
