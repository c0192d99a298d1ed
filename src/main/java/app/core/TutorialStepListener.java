/*
 * Ends a showcase step on a target tap. The overlay is dismissed first, then the click is
 * forwarded to the first view so its own action still runs.
 */
package app.core;

import android.view.View;

class TutorialStepListener extends Showcase.ShowcaseListener {

    final TutorialManager manager;
    final View[] views;

    TutorialStepListener(TutorialManager tutorialManager, View[] viewArray) {
        this.manager = tutorialManager;
        this.views = viewArray;
    }

    @Override
    public void onTargetClicked(Showcase showcase) {
        super.onTargetClicked(showcase);
        showcase.dismiss(true);
        if (this.views[0] != null) {
            this.views[0].performClick();
        }
    }

}
