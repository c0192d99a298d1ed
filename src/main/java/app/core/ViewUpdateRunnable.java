/*
 * Packages the views and text so host.showSelectionTutorial can be called later, whenever a thread
 * or queue runs this Runnable.
 */
package app.core;

import android.view.View;

class ViewUpdateRunnable implements Runnable {
    private final TutorialManager host;
    private final View[] views;
    private final String text;

    public ViewUpdateRunnable(TutorialManager host, View[] views, String text) {
        this.host = host;
        this.views = views;
        this.text = text;
    }

    @Override
    public void run() {
        host.showSelectionTutorial(views, text);
    }
}
