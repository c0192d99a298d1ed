/*
 * Runnable that passes the stored JSON payload to the bridge's eventReceiver under the event name
 * "fetchHttpRequestCompleted", then logs that the response was dispatched.
 */
package app.core;

import com.google.android.gms.internal.ads.zzakb;

import org.json.JSONObject;

final class HttpResponseDispatcher implements Runnable
{
    private final WebViewController bridge;
    private final JSONObject payload;

    HttpResponseDispatcher(final WebViewController bridge, final JSONObject payload)
    {
        this.bridge = bridge;
        this.payload = payload;
    }

    @Override
    public final void run()
    {
        bridge.eventReceiver.zza("fetchHttpRequestCompleted", this.payload);
        zzakb.zzck("Dispatched http response.");
    }
}
