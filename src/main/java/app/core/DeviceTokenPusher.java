/*
 * Builds a register or unregister request for a push token and queues it as an event through
 * EventQueue; the static pushDeviceToken does the work, and instances only store a context.
 */
package app.core;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceTokenPusher {

    private final Context appContext;

    DeviceTokenPusher(Context context) {
        this.appContext = context;
    }

    static void pushDeviceToken(final Context context, final String token, final boolean register,
                                final PushProvider provider) {

        // do we have a token?
        if (null == token) {
            // Nothing is queued or logged in this case.
            return;
        }

        // have we specified the provider?
        if (null == provider) {
            return;
        }

        // derive action from register flag
        String action;
        if (register) {
            action = "register";
        } else {
            action = "unregister";
        }

        // Queued shape: {"data": {"action": "register", "id": <token>, "type":
        // provider.toString()}}.
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("action", action);
            data.put("id", token);
            data.put("type", provider.toString());
            jsonObject.put("data", data);

            CleverTapLog.verbose("DataHandler: pushing device token with action " + action + " and type " + provider.toString());

            EventQueue.queueEvent(context, jsonObject, 5);
        } catch (JSONException e) {
            // A JSONException drops the push without logging or rethrowing it.
            return;
        }
    }
}
