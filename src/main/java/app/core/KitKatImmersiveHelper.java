/*
 * Adds the API 19 immersive flag on top of the Jelly Bean hide flags, and only at level 3.
 */
package app.core;

import android.annotation.TargetApi;
import android.app.Activity;

@TargetApi(value=19)
class KitKatImmersiveHelper
        extends JellyBeanImmersiveHelper {
    KitKatImmersiveHelper(Activity activity, int level, int flags, FullscreenController.VisibilityListener visibilityListener) {
        super(activity, level, flags, visibilityListener);
    }

    @Override
    protected int createHideFlags() {
        int n = super.createHideFlags();
        if (this.level == 3) {
            // 4096: SYSTEM_UI_FLAG_IMMERSIVE_STICKY, 2048: SYSTEM_UI_FLAG_IMMERSIVE
            int n2 = (this.flags & 2) != 0 ? 4096 : 2048;
            return n | n2;
        }
        return n;
    }
}
