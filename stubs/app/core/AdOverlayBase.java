// Stand-in for the Mobile Ads SDK's ad overlay, bundled as app.core.AdOverlayBase.
package app.core;

import android.app.Activity;
import android.os.Bundle;

/** The screen an ad opens over the app; no ad ever loads in this build. */
public abstract class AdOverlayBase {

    protected final Activity activity;
    /** The overlay's state; subclasses set it. */
    protected int state;

    protected AdOverlayBase(Activity activity) {
        this.activity = activity;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    /** Runs the overlay's pending task; there is none here. */
    void runPendingTask() {
    }
}
