/*
 * On each click of its view, records the click on the tracker first and then notifies the owner's
 * listener, if one is set.
 */
package app.core;

import android.view.View;

final class LockScreenClickListener implements View.OnClickListener {
    private final UnlockHelper owner;
    private final AdClickTracker tracker;

    LockScreenClickListener(UnlockHelper owner, AdClickTracker tracker) {
        this.owner = owner;
        this.tracker = tracker;
    }

    @Override
    public final void onClick(View view) {
        this.tracker.markClicked();
        if (this.owner.listener != null) {
            this.owner.listener.zzpi();
        }
    }
}
