package app.core;

import android.content.Context;
import android.provider.Settings;

/**
 * Identifies this device for the account's device list: its Android id and its maker and model.
 */
public final class DeviceIdentifier {

    private final Context context;

    private DeviceIdentifier(Context context) {
        this.context = context;
    }

    public static DeviceIdentifier with(Context context) {
        return new DeviceIdentifier(context);
    }

    /** Tells the callback this device's id and name, on the calling thread. */
    public void fetch(Callback callback) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        callback.onFetched(new Result(id, MathUtils.deviceModelId()), null);
    }

    public interface Callback {
        /** The device, or null with the error that kept it from being known. */
        void onFetched(Result result, Exception e);
    }

    public static final class Result {
        public final String id;
        public final String name;

        Result(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }
}
