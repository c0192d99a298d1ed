// Stand-in for materialprogressbar 1.1.x's IndeterminateProgressDrawable, which material-dialogs 0.8.6.2 draws (1.1.x is
// not served; the served 1.4.2 calls it IndeterminateCircularProgressDrawable).
package me.zhanghai.android.materialprogressbar;

import android.content.Context;

/** The spinning circle of an indeterminate progress dialog. */
public class IndeterminateProgressDrawable extends IndeterminateCircularProgressDrawable {

    public IndeterminateProgressDrawable(Context context) {
        super(context);
    }
}
