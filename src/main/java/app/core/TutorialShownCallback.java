/*
 * Handles a tap on the highlighted target by forwarding the click to that view. After 500 ms on
 * the manager's handler, it runs a ViewArrayRunnable with the same views. openDrawer2 opens the
 * drawer held at index 1.
 */
package app.core;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

class TutorialShownCallback extends Showcase.ShowcaseListener {

    final TutorialRunnable runnable;

    TutorialShownCallback(TutorialRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onTargetClicked(Showcase showcase) {
        super.onTargetClicked(showcase);
        View[] views = this.runnable.views;
        if (views[0] != null) {
            // Forwarding the tap lets the real view's action still run beneath the overlay.
            this.runnable.views[0].performClick();
        }
        this.runnable.manager.handler.postDelayed(new ViewArrayRunnable(this, this.runnable.views), 500);
    }

    void openDrawer2(View[] views) {
        try {
            if (views[1] != null && this.runnable.manager.fragment != null) {
                // 8388611 is Gravity.START
                ((DrawerLayout) views[1]).openDrawer(8388611);
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
            ErrorLogger.log("Error in tutorial manager. Can't show tutorial.");
            e.printStackTrace();
        }
    }

}
