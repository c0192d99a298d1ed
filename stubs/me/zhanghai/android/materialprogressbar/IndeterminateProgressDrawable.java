// Stand-in for MaterialProgressBar 1.1.7's IndeterminateProgressDrawable (that jar is not served; 1.4.2 is in the
// build and names this drawable IndeterminateCircularProgressDrawable). material-dialogs 0.8.6.2 makes it for its
// indeterminate progress dialogs, so no MaterialDialog can be built without it.
package me.zhanghai.android.materialprogressbar;

import android.content.Context;

/** The circular indeterminate progress drawable under its 1.1.7 name. */
public class IndeterminateProgressDrawable extends IndeterminateCircularProgressDrawable {

    public IndeterminateProgressDrawable(Context context) {
        super(context);
    }
}
