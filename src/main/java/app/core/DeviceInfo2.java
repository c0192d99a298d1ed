/*
 * Holds device and advertising identifiers in static state and works out which push services are
 * usable. init stores the context and sets a random provisional ID, then a task handed to
 * AnalyticsHub.execute fetches the advertising ID and either re-announces the device ID already in
 * preferences or stores a new one built from the advertising ID or, failing that, the provisional
 * ID. deviceIdLock guards the provisional ID and the stored preference; advertisingLock guards the
 * advertising ID and its tracking flag. Play services, FCM, sender ID and push-service results are
 * cached once set, and all of these lookups read appContext, which init supplies.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.clevertap.android.sdk.exceptions.CleverTapMetaDataNotFoundException;
import com.clevertap.android.sdk.exceptions.CleverTapPermissionsNotSatisfied;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.ArrayList;
import java.util.UUID;

final class DeviceInfo2 {
    private static final Object deviceIdLock = new Object();
    private static final Object advertisingLock = new Object();
    private static Context appContext = null;
    private static String cachedDeviceId;
    private static String advertisingId = null;
    private static boolean limitAdTracking = false;
    private static ArrayList<PushProvider> pushServices = null;
    private static String gcmSenderId = null;
    /**
     * Null means not yet checked; the first lookup stores true or false.
     */
    private static Boolean fcmAvailable = null;
    private static Boolean gmsAvailable = null;

    static String getAdvertisingId() {
        synchronized (advertisingLock) {
            return advertisingId;
        }
    }

    static boolean isAdTrackingLimited() {
        synchronized (advertisingLock) {
            return limitAdTracking;
        }
    }

    static void init(Context context) {
        appContext = context;
        // appContext must be set before generateDeviceId, since the identifier fetches read it.
        generateDeviceId();
    }

    private static void ensureProvisionalId() {
        synchronized (deviceIdLock) {
            if (cachedDeviceId == null) {
                // The provisional ID is created once and kept, so concurrent callers get the same
                // value.
                cachedDeviceId = createProvisionalId();
            }
        }
    }

    private static void generateDeviceId() {
        ensureProvisionalId();
        AnalyticsHub.execute("DeviceInfo#generateDeviceID", new Runnable() {
            @Override
            public void run() {
                DeviceInfo2.fetchAdvertisingId();
                String existingId = DeviceInfo2.getStoredDeviceId();
                // An ID of three or more non-blank characters counts as valid; it is re-announced
                // rather than rewritten.
                if (existingId != null && existingId.trim().length() > 2) {
                    DeviceInfo2.notifyNewDeviceId(existingId);
                } else {
                    DeviceInfo2.useFallbackDeviceId();
                }

            }
        });
    }

    private static void fetchAdvertisingId() {
        String AdId = null;
        try {
            // Any Throwable here leaves advertisingId unchanged, which is null until a fetch
            // succeeds.
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(appContext);
            AdId = adInfo.getId();
            synchronized (advertisingLock) {
                limitAdTracking = adInfo.isLimitAdTrackingEnabled();
            }
        } catch (Throwable e) {
            AdId = null;
        }

        if (AdId != null && AdId.trim().length() > 2) {
            synchronized (advertisingLock) {
                // Stored without dashes; IDs of two characters or fewer after trimming are
                // ignored.
                advertisingId = AdId.replace("-", "");
            }
        }

    }

    private static void useFallbackDeviceId() {
        String AdId = null;
        if (advertisingId != null) {
            synchronized (advertisingLock) {
                // An advertising-based ID gets the "__g" prefix, while a provisional one has only
                // "__".
                AdId =  "__g" +advertisingId;
            }
        } else {
            CleverTapLog.verbose("Failed with Advertising ID");
            synchronized (deviceIdLock) {
                // Without an advertising ID the provisional random ID becomes the stored device
                // ID.
                AdId = cachedDeviceId;
                CleverTapLog.verbose("Made provisional ID permanent");
            }
        }

        if (AdId != null && AdId.trim().length() > 2) {
            forceDeviceId(AdId);
        } else {
            CleverTapLog.verbose("Unable to generate device ID");
        }

    }

    static String getStoredDeviceId() {
        synchronized (deviceIdLock) {
            return PrefsHelper.getString(appContext, "deviceId", null);
        }
    }

    private static void notifyNewDeviceId(final String deviceId) {
        AnalyticsHub.execute("DeviceInfo#notifyNewDeviceID", new Runnable() {
            @Override
            public void run() {
                try {
                    AnalyticsHub.sendDeviceId(deviceId);
                } catch (Throwable e) {
                }

            }
        });
    }

    private static String createProvisionalId() {
        // Produces "__" followed by the 32 hex digits of a random UUID.
        return "__" + UUID.randomUUID().toString().replace("-", "");
    }

    @SuppressLint("CommitPrefEdits")
    static void forceDeviceId(String force) {
        CleverTapLog.debug("Force updating the device ID to " + force);
        synchronized (deviceIdLock) {
            PrefsHelper.putString(appContext, "deviceId", force);
        }
        notifyNewDeviceId(force);
    }

    static void requirePermission(Context context, String permission) throws CleverTapPermissionsNotSatisfied {
        if (!hasPermission(context, permission)) {
            throw new CleverTapPermissionsNotSatisfied("Permission required: " + permission);
        }
    }

    static boolean hasPermission(Context context, String permission) {
        boolean ok = false;

        try {
            // Only a result of 0, Android's PERMISSION_GRANTED, counts; any exception yields
            // false.
            ok = ContextCompat.checkSelfPermission(context, permission) == 0;
        } catch (Throwable e) {
        }

        return ok;
    }

    private static boolean canUseGcm() {
        return isGmsAvailable() && getGcmSenderId() != null;
    }

    private static boolean isFcmInstalled() {
        if (fcmAvailable == null) {
            try {
                Class.forName("com.google.firebase.messaging.FirebaseMessaging");
                fcmAvailable = true;
                CleverTapLog.verbose("FCM installed");
            } catch (ClassNotFoundException e) {
                fcmAvailable = false;
                CleverTapLog.verbose("FCM unavailable");
            }
        }

        // Even with the FCM class present, FCM is reported unavailable when Play services are not.
        return !isGmsAvailable() ? false : fcmAvailable;
    }

    static ArrayList<PushProvider> getPushServices() {
        // Built once: FCM is preferred and GCM is added only when FCM is not installed and a
        // sender ID exists, so the list holds at most one provider and may be empty.
        if (pushServices == null) {
            pushServices = new ArrayList();
            boolean installed = isFcmInstalled();
            if (installed) {
                pushServices.add(PushProvider.FCM);
            }

            if (!installed && canUseGcm()) {
                pushServices.add(PushProvider.GCM);
            }
        }

        return pushServices;
    }

    static boolean isGmsAvailable() {
        if (gmsAvailable == null) {
            try {
                int resultCode = ApiAvailability.getInstance().checkPlayServices(appContext);
                // A result code of 0 counts as available; errors are logged and count as
                // unavailable, and either result is cached.
                gmsAvailable = resultCode == 0;
                CleverTapLog.verbose("Google Play services availability: " + gmsAvailable.toString());
            } catch (Throwable e) {
                CleverTapLog.error("Error checking Google Play services availability", e);
                gmsAvailable = false;
            }
        }

        return gmsAvailable;
    }

    static String getGcmSenderId() {
        // Only a non-null sender ID is cached, so while the metadata entry is missing each call
        // reads it again.
        if (gcmSenderId == null) {
            String senderId = null;

            try {
                senderId = MetaDataReader.getMetaData(appContext, "GCM_SENDER_ID");
                if (senderId != null) {
                    // Strips the "id:" text, so "id:12345" becomes "12345".
                    senderId = senderId.replace("id:", "");
                }
            } catch (CleverTapMetaDataNotFoundException e) {
                CleverTapLog.verbose("GCM sender ID not found");
            } catch (Throwable e) {
                CleverTapLog.error("Error retrieving GCM sender ID", e);
            }

            gcmSenderId = senderId;
        }

        return gcmSenderId;
    }
}
