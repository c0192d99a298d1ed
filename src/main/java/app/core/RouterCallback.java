/*
 * Routes the app's current activity to one of three destinations whenever the callback hub signals
 * readiness, provided ScreenOffActionManager is enabled, the activity is not excluded and the
 * session is in the foreground.
 */
package app.core;

import android.app.Activity;

class RouterCallback implements CallbackHub.Listener {
    final AndrognitoApplication appContext;
    final ScreenOffActionManager owner;

    RouterCallback(ScreenOffActionManager owner, AndrognitoApplication appContext) {
        this.owner = owner;
        this.appContext = appContext;
    }

    @Override
    public void onReady() {
        Activity currentActivity = this.appContext.getCurrentActivity();
        if (!this.owner.enabled) {
            return;
        }
        if (currentActivity != null && !this.owner.isExcludedActivity(currentActivity)
                && SessionWriter.getInstance().isInForeground()) {
            // Mode 0 goes home, 1 opens the start screen and 2 launches the configured package;
            // any other mode value does nothing.
            if (this.owner.mode == 0) {
                this.owner.navigateHome(currentActivity);
            } else if (this.owner.mode == 1) {
                this.owner.openStartScreen(currentActivity);
            } else if (this.owner.mode == 2) {
                this.owner.launchApp(currentActivity);
            }
        }
    }

    @Override
    public void onDismiss() {
    }
}
