// Stand-in for MaterialProgressBar 1.1.x's IndeterminateProgressDrawable, which material-dialogs
// 0.8.6.2 draws its progress dialogs with; the served 1.4.2 calls it IndeterminateCircularProgressDrawable.
package me.zhanghai.android.materialprogressbar;

import android.content.Context;

/** The spinning circle of a progress dialog. */
public class IndeterminateProgressDrawable extends IndeterminateCircularProgressDrawable {

    public IndeterminateProgressDrawable(Context context) {
        super(context);
    }
}
