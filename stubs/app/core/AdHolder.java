// Stand-in for the Mobile Ads SDK's ad manager that AdViewAttachTask works for, bundled as app.core.AdHolder.
package app.core;

import android.content.Context;

/** Shows ads in the app; no ad ever loads in this build, so no state is set. */
class AdHolder {

    State zzvw;

    static final class State {
        /** The context the ads are shown in. */
        Context ˎ;
    }
}
