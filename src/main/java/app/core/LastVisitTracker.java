/*
 * Holds campaign, source and medium in static fields shared by every instance. On construction it
 * schedules an AnalyticsHub task that looks up the stored "App Launched" event detail to record
 * the last visit time.
 */
package app.core;

import android.content.Context;

public final class LastVisitTracker {

    /**
     * Because these are static, a value set here is seen by all instances;
     * SessionManager.destroySession sets all three back to null.
     */
    private static String source, medium, campaign;
    private int lastVisitTime;
    private final Context context;

    static void setCampaign(String c) {
        campaign = c;
    }

    static void setSource(String s) {
        source = s;
    }

    static void setMedium(String s) {
        medium = s;
    }

    LastVisitTracker(final Context context) {
        this.context = context;
        AnalyticsHub.runTask("SessionHandler#setLastVisitTime", new Runnable() {
            @Override
            public void run() {
                LastVisitTracker.this.recordLastVisit(context);
            }
        });
    }

    private void recordLastVisit(Context context) {
        EventDetail detail = EventStore.getEventDetail(context, "App Launched");
        // -1 marks that no App Launched detail was found; otherwise the event's last time is kept.
        this.lastVisitTime = detail == null ? -1 : detail.getLastTime();
    }
}
