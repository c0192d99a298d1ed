package app.core;

import app.PreferencesManager;

import com.lanvozo.andrognito.utils.SecurePreferences;

import android.text.TextUtils;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The signed-in user's account data and app-usage counters: profile name and pictures,
 * registration and last-login times with their devices, the rate-prompt counters, the
 * update-check time, the first-open and migration states. Values are strings in the user's general
 * SecurePreferences; the synced "me" section of the profile fills them through
 * {@link #parseFromNode(ParsedNode)}.
 * <p>
 * The reading and the writing method of one value sometimes have different names; each pair
 * shares one key.
 */
public class UserSessionStore {

    private static final String KEY_PROFILE_NAME = "p_n";
    private static final String KEY_PICTURE_SET = "p_p_s";
    private static final String KEY_PICTURE_NAME = "p_p_n";
    private static final String KEY_COVER_SET = "c_p_s";
    private static final String KEY_COVER_NAME = "c_p_n";
    private static final String KEY_REGISTERED_TIME = "r_ts";
    private static final String KEY_LAST_LOGIN_TIME = "l_ts";
    private static final String KEY_INITIAL_DEVICE = "i_dv";
    private static final String KEY_CURRENT_DEVICE = "c_dv";
    private static final String KEY_DEVICES = "dvs";
    private static final String KEY_DEVICE_ID = "id";
    private static final String KEY_DEVICE_NAME = "nm";
    private static final String KEY_DEVICE_TIME = "ts";
    private static final String KEY_LAST_DAY_TIME = "l_s_u_t";
    private static final String KEY_RATED = "u_h_r";
    private static final String KEY_FIRST_OPEN = "a_f_t_op";
    private static final String KEY_OPEN_COUNT = "a_m_s_o_c";
    private static final String KEY_UNIQUE_DAYS = "a_o_u_d";
    private static final String KEY_UPDATE_CHECK_TIME = "u_c_ts";
    private static final String KEY_MIGRATION = "m_s";
    private static final String KEY_APP_VERSION = "c_a_v";

    private static final String[] NODE_KEYS = {KEY_PROFILE_NAME, KEY_PICTURE_SET, KEY_PICTURE_NAME,
            KEY_COVER_SET, KEY_COVER_NAME, KEY_REGISTERED_TIME, KEY_LAST_LOGIN_TIME};

    private static volatile UserSessionStore instance;

    private final SecurePreferences preferences;

    private DeviceInfo initialDevice;
    private DeviceInfo currentDevice;
    private List<DeviceInfo> devices = new ArrayList<>();

    private UserSessionStore() {
        if (instance != null) {
            throw new RuntimeException("Cannot instantiate singleton object using constructor. Use its #getInstance() method");
        }
        preferences = PreferencesManager.getInstance().getGeneralPreferences();
    }

    public static UserSessionStore getInstance() {
        if (instance == null) {
            synchronized (UserSessionStore.class) {
                if (instance == null) {
                    instance = new UserSessionStore();
                }
            }
        }
        return instance;
    }

    /** Same instance as {@link #getInstance()}. */
    public static UserSessionStore getInstance23() {
        return getInstance();
    }

    /**
     * Takes the account data found in a synced node: the plain values, and the registration
     * device, the current device and the device list. Parts missing from the node are kept.
     */
    public synchronized void parseFromNode(ParsedNode node) {
        if (node == null) {
            return;
        }
        for (String key : NODE_KEYS) {
            ParsedNode child = node.child(key);
            String value = child == null ? null : child.as(String.class);
            if (value != null) {
                put(key, value);
            }
        }
        DeviceInfo device = readDevice(node.child(KEY_INITIAL_DEVICE));
        if (device != null) {
            initialDevice = device;
        }
        device = readDevice(node.child(KEY_CURRENT_DEVICE));
        if (device != null) {
            currentDevice = device;
        }
        ParsedNode list = node.child(KEY_DEVICES);
        if (list != null && list.getChildrenCount() > 0) {
            List<DeviceInfo> found = new ArrayList<>();
            for (ParsedNode child : list.getChildren()) {
                DeviceInfo item = readDevice(child);
                if (item != null) {
                    found.add(item);
                }
            }
            devices = found;
        }
    }

    private static DeviceInfo readDevice(ParsedNode node) {
        if (node == null) {
            return null;
        }
        String id = node.child(KEY_DEVICE_ID).as(String.class);
        String name = node.child(KEY_DEVICE_NAME).as(String.class);
        if (id == null && name == null) {
            return null;
        }
        long time = 0L;
        try {
            Long value = node.child(KEY_DEVICE_TIME).as(Long.class);
            if (value != null) {
                time = value;
            }
        } catch (RuntimeException e) {
            // A time that is not a number is left at 0.
        }
        return new DeviceInfo(id, name, time);
    }

    /** The preference file of the given store; read by the background writers. */
    static SecurePreferences getPreferences(UserSessionStore store) {
        return store.preferences;
    }

    private String get(String key) {
        return preferences == null ? null : preferences.getString(key);
    }

    private void put(String key, String value) {
        if (preferences != null) {
            preferences.put(key, value);
        }
    }

    private long getTime(String key) {
        String value = get(key);
        if (value == null) {
            return 0L;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public String getProfileName() {
        return get(KEY_PROFILE_NAME);
    }

    public void setProfileName(String name) {
        put(KEY_PROFILE_NAME, name);
    }

    /** Whether a profile picture was chosen. */
    public void setPushPermissionSet(boolean set) {
        put(KEY_PICTURE_SET, String.valueOf(set));
    }

    /** File name of the profile picture in the profile folder. */
    public String getProfilePictureName() {
        return get(KEY_PICTURE_NAME);
    }

    public void setProfilePictureName(String name) {
        put(KEY_PICTURE_NAME, name);
    }

    /** Whether a cover picture was chosen. */
    public void setCloudProfileSet(boolean set) {
        put(KEY_COVER_SET, String.valueOf(set));
    }

    /** File name of the cover picture in the profile folder. */
    public String getCloudProfileName() {
        return get(KEY_COVER_NAME);
    }

    public void setCloudProfileName(String name) {
        put(KEY_COVER_NAME, name);
    }

    /** Registration time in milliseconds; 0 when unknown. */
    public long getRefreshTime() {
        return getTime(KEY_REGISTERED_TIME);
    }

    /** Last login time in milliseconds; 0 when unknown. */
    public long getLastTime() {
        return getTime(KEY_LAST_LOGIN_TIME);
    }

    /** The device the account was registered on, or null. */
    public synchronized DeviceInfo getRemoteDevice() {
        return initialDevice;
    }

    /** The device of the last login, or null. */
    public synchronized DeviceInfo getLocalDevice() {
        return currentDevice;
    }

    /** The devices the account was used on, as a list the caller may change; never null. */
    public synchronized List<DeviceInfo> getDevices() {
        return new ArrayList<>(devices);
    }

    public synchronized void setInitialDevice(DeviceInfo device) {
        initialDevice = device;
    }

    public synchronized void setCurrentDevice(DeviceInfo device) {
        currentDevice = device;
    }

    public synchronized void setDevices(List<DeviceInfo> devices) {
        this.devices = new ArrayList<>(devices);
    }

    /** The signed-in user's account data node ("me" under the user), or null when nobody is signed in. */
    public JsonNode getRemoteStore() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        return user == null ? null : FirebaseDatabase.getInstance().getReference("users").child(user.ॱ()).child("me");
    }

    /** Writes the registration time (a time or the server's time placeholder) to the account node. */
    public void updateRefreshTime(Object time) {
        getRemoteStore().child(KEY_REGISTERED_TIME).setValue(time);
    }

    /** Writes the last login time (a time or the server's time placeholder) to the account node. */
    public void updateLastTime(Object time) {
        getRemoteStore().child(KEY_LAST_LOGIN_TIME).setValue(time);
    }

    /** Writes the profile name and the devices to the account node, as parseFromNode reads them. */
    synchronized void writeToNode(JsonNode node) {
        node.child(KEY_PROFILE_NAME).setValue(getProfileName());
        node.child(KEY_INITIAL_DEVICE).setValue(toMap(initialDevice));
        node.child(KEY_CURRENT_DEVICE).setValue(toMap(currentDevice));
        List<Map<String, Object>> list = new ArrayList<>();
        for (DeviceInfo device : devices) {
            list.add(toMap(device));
        }
        node.child(KEY_DEVICES).setValue(list);
    }

    private static Map<String, Object> toMap(DeviceInfo device) {
        if (device == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        map.put(KEY_DEVICE_ID, device.getDeviceId());
        map.put(KEY_DEVICE_NAME, device.getDeviceName());
        map.put(KEY_DEVICE_TIME, device.getTime());
        return map;
    }

    /** Count of main-screen opens counted for the rate prompt. */
    public String getMessageSentOnCreate() {
        return get(KEY_OPEN_COUNT);
    }

    public void setMessageSentOnCreate(String count) {
        ThreadPools.getInstance().getPool().submit(new OpenCountWriteTask(this, TaskPriority.DEFAULT, count));
    }

    /** Count of distinct days the app was opened, for the rate prompt. */
    public String getLastSessionUserToken() {
        return get(KEY_UNIQUE_DAYS);
    }

    public void setAppOpenUpdateDate(String days) {
        ThreadPools.getInstance().getPool().submit(new UniqueDaysWriteTask(this, TaskPriority.DEFAULT, days));
    }

    /** Time in milliseconds when the last distinct day was counted. */
    public String getAppOpenUpdateDate2() {
        return get(KEY_LAST_DAY_TIME);
    }

    public void setLastSessionUserToken(String time) {
        ThreadPools.getInstance().getPool().submit(new LastDayTimeWriteTask(this, TaskPriority.DEFAULT, time));
    }

    /** "true" once the user went to rate the app. */
    public String getUserHashRecord() {
        return get(KEY_RATED);
    }

    public void setUserHashRecord(String rated) {
        ThreadPools.getInstance().getPool().submit(new RatedFlagWriteTask(this, TaskPriority.DEFAULT, rated));
    }

    /** "false" once the first-open steps of the files screen were done. */
    public String getAppFirstOpen() {
        return get(KEY_FIRST_OPEN);
    }

    public void setAppFirstOpen(String value) {
        ThreadPools.getInstance().getPool().submit(new FirstOpenWriteTask(this, TaskPriority.DEFAULT, value));
    }

    /** Time in milliseconds of the last check for a newer app version. */
    public String getAuthCreatedTime() {
        return get(KEY_UPDATE_CHECK_TIME);
    }

    public void setAuthCreatedTime(String time) {
        put(KEY_UPDATE_CHECK_TIME, time);
    }

    /** "true" when data of the older app version was migrated. */
    public String getMigrationCode() {
        return get(KEY_MIGRATION);
    }

    public void setMigrationCode(String value) {
        put(KEY_MIGRATION, value);
    }

    /** The version name of the app that last ran. */
    public void setCurrentAppVersion(String versionName) {
        put(KEY_APP_VERSION, versionName);
    }

    /** One device the account was used on. */
    public static class DeviceInfo {
        private final String deviceId;
        private final String deviceName;
        private final long time;

        public DeviceInfo(String deviceId, String deviceName, long time) {
            this.deviceId = deviceId;
            this.deviceName = deviceName;
            this.time = time;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        /** When the device was used, in milliseconds. */
        public long getTime() {
            return time;
        }

        /** The same device: same id and name, whenever it was used. */
        @Override
        public boolean equals(Object o) {
            if (!(o instanceof DeviceInfo)) {
                return false;
            }
            DeviceInfo other = (DeviceInfo) o;
            return TextUtils.equals(deviceId, other.deviceId) && TextUtils.equals(deviceName, other.deviceName);
        }

        @Override
        public int hashCode() {
            return (deviceId == null ? 0 : deviceId.hashCode()) * 31 + (deviceName == null ? 0 : deviceName.hashCode());
        }
    }
}
