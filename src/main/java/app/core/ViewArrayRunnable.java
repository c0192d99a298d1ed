/*
 * A Runnable that passes its stored view array to openDrawer2 on the TutorialShownCallback it
 * holds, on whichever thread runs it.
 */
package app.core;

import android.view.View;

class ViewArrayRunnable implements Runnable
{
    private final TutorialShownCallback owner;
    private final View[] views;

    public ViewArrayRunnable(TutorialShownCallback owner, View[] views)
    {
        this.owner = owner;
        this.views = views;
    }

    public void run()
    {
        this.owner.openDrawer2(this.views);
    }
}
