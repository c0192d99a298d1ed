/*
 * Builds system UI hide flags for API 16 from the configured level, and shows or hides the action
 * bar when the system UI changes. Levels 1 and above add fullscreen layout flags, and levels 2 and
 * above also hide the navigation bar. At level 0 the action bar is shown and hidden together with
 * the system UI.
 */
package app.core;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;

@TargetApi(16)
class JellyBeanImmersiveHelper
        extends BaseImmersiveHelper {
    JellyBeanImmersiveHelper(Activity activity, int level, int flags, FullscreenController.VisibilityListener visibilityListener) {
        super(activity, level, flags, visibilityListener);
    }

    @Override
    protected int createHideFlags() {
        // Starts from the base class flags, so the bits below are added on top of them.
        int n = super.createHideFlags();
        // Example: at level 2 the result is base | 1284 | 512, which is base | 1796.
        if (this.level >= 1) {
            // LAYOUT_STABLE | LAYOUT_FULLSCREEN | FULLSCREEN
            n |= 1284;
            if (this.level >= 2) {
                // LAYOUT_HIDE_NAVIGATION
                n |= 512;
            }
        }
        return n;
    }

    @Override
    protected void onSystemUiShown() {
        // Only level 0 toggles the action bar here; higher levels leave it as it is.
        if (this.level == 0) {
            ActionBar actionBar = this.activity.getActionBar();
            // getActionBar returns null when the activity has no action bar.
            if (actionBar != null) {
                actionBar.show();
            }
        }
        this.setHidden(false);
    }

    @Override
    protected void onSystemUiHidden() {
        if (this.level == 0) {
            ActionBar actionBar = this.activity.getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
        this.setHidden(true);
    }
}
