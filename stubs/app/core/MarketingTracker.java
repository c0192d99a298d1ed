// Stand-in for the marketing SDK's install and app-event reporter: there is no marketing server,
// so no install or app event is reported.
package app.core;

import android.app.Application;

/** Would report the app's install and events for an application id; reports nothing. */
public final class MarketingTracker {

    public MarketingTracker(Application application, String applicationId) {
    }

    public void start() {
    }
}
