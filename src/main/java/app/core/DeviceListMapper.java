package app.core;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Turns the account's stored devices into the pairs the device list shows: the device name, and
 * below it the date the device was used.
 */
public final class DeviceListMapper {

    private DeviceListMapper() {
    }

    /** One pair per device, in order; a null list or null entries give nothing. */
    public static List<StringPair> mapDevices(List<UserSessionStore.DeviceInfo> devices) {
        List<StringPair> pairs = new ArrayList<>();
        if (devices != null) {
            SimpleDateFormat format = new SimpleDateFormat("MMM d, yyyy", Locale.getDefault());
            for (UserSessionStore.DeviceInfo device : devices) {
                if (device != null) {
                    String used = device.getTime() > 0 ? format.format(new Date(device.getTime())) : null;
                    pairs.add(new StringPair(device.getDeviceName(), used));
                }
            }
        }
        return pairs;
    }
}
