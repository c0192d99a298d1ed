package app.core;

import android.view.View;

import app.core.u406u4b9;

class TutorialStepListener extends u406u4b9.u131 {

    final TutorialManager manager;
    final View[] views;

    TutorialStepListener(TutorialManager tutorialManager, View[] viewArray) {
        this.manager = tutorialManager;
        this.views = viewArray;
    }

    @Override
    public void ˎ(u406u4b9 showcase) {
        super.ˎ(showcase);
        showcase.ˋ(true);
        // Unlike TutorialShownCallback, this only clicks views[0] and posts nothing afterwards.
        if (this.views[0] != null) {
            this.views[0].performClick();
        }
    }

}
