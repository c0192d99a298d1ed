package app.core;

import app.PreferencesManager;

import com.lanvozo.andrognito.utils.SecurePreferences;

/**
 * The security settings of the signed-in user: time-based PIN, decoy and fake-crash codes, the
 * limits of failed unlock attempts and the lock-out, the settings lock and a few unlock-screen
 * switches. Values are strings in the user's general SecurePreferences; the synced "se" section
 * of the profile fills them through {@link #populate(ParsedNode)}.
 * <p>
 * The reading and the writing method of one value often have different names; each pair below
 * shares one key.
 */
public class SecurityPrefs {

    private static final String KEY_TIME_PIN = "se_t_p";
    private static final String KEY_TIME_PIN_MODE = "se_t_p_m";
    private static final String KEY_TIME_PIN_ORDER = "se_t_p_o";
    private static final String KEY_TIME_PIN_FORMAT = "se_t_p_f";
    private static final String KEY_TIME_PIN_STRICT = "se_t_p_s";
    private static final String KEY_ATTEMPTS = "se_l_a";
    private static final String KEY_LOCKOUT_TIME = "se_l_t";
    private static final String KEY_DECOY_MODE = "se_d_m";
    private static final String KEY_SETTINGS_LOCK = "se_s_l";
    private static final String KEY_DECOY_CODE = "se_d_c";
    private static final String KEY_FAKE_CRASH_CODE = "se_f_c";
    private static final String KEY_FAKE_CRASH = "se_f_o";
    private static final String KEY_USER_ALIAS = "se_u_a";
    private static final String KEY_SMS_ORIGIN = "se_s_o";
    private static final String KEY_SOUND = "se_a_s";
    private static final String KEY_SOUND_THRESHOLD = "se_a_t";
    private static final String KEY_SCREEN_OFF_MODE = "se_o_m";
    private static final String KEY_SCREEN_OFF_APP = "se_o_a";

    private static final String[] KEYS = {KEY_TIME_PIN, KEY_TIME_PIN_MODE, KEY_TIME_PIN_ORDER,
            KEY_TIME_PIN_FORMAT, KEY_TIME_PIN_STRICT, KEY_ATTEMPTS, KEY_LOCKOUT_TIME, KEY_DECOY_MODE,
            KEY_SETTINGS_LOCK, KEY_DECOY_CODE, KEY_FAKE_CRASH_CODE, KEY_FAKE_CRASH, KEY_USER_ALIAS,
            KEY_SMS_ORIGIN, KEY_SOUND, KEY_SOUND_THRESHOLD};

    private static volatile SecurityPrefs instance;

    private final SecurePreferences preferences;

    private SecurityPrefs() {
        if (instance != null) {
            throw new RuntimeException("Cannot instantiate singleton object using constructor. Use its #getInstance() method");
        }
        preferences = PreferencesManager.getInstance().getGeneralPreferences();
        handOverScreenOffChoice();
    }

    public static SecurityPrefs getInstance() {
        if (instance == null) {
            synchronized (SecurityPrefs.class) {
                if (instance == null) {
                    instance = new SecurityPrefs();
                }
            }
        }
        return instance;
    }

    /** Takes the values found in a synced node; keys missing from the node keep their values. */
    public void populate(ParsedNode node) {
        if (node == null) {
            return;
        }
        for (String key : KEYS) {
            ParsedNode child = node.child(key);
            String value = child == null ? null : child.as(String.class);
            if (value != null) {
                put(key, value);
            }
        }
    }

    private String get(String key) {
        return preferences == null ? null : preferences.getString(key);
    }

    private void put(String key, String value) {
        if (preferences != null) {
            preferences.put(key, value);
        }
    }

    /** "true" when time-based PINs are accepted. */
    public String getOwnerId() {
        return get(KEY_TIME_PIN);
    }

    public void setRoot(String value) {
        put(KEY_TIME_PIN, value);
    }

    /** Time-based PIN source: "1" hour and minute, "2" day and month. */
    public String getPhotoPath() {
        return get(KEY_TIME_PIN_MODE);
    }

    public void setFolderId(String value) {
        put(KEY_TIME_PIN_MODE, value);
    }

    /** Digit order of the time-based PIN, "1" to "4". */
    public String getMediaUrl() {
        return get(KEY_TIME_PIN_ORDER);
    }

    public void setOwnerId(String value) {
        put(KEY_TIME_PIN_ORDER, value);
    }

    /** Hour format of the time-based PIN: "1" for 12-hour, else 24-hour. */
    public String getFolderId() {
        return get(KEY_TIME_PIN_FORMAT);
    }

    public void setPhotoPath(String value) {
        put(KEY_TIME_PIN_FORMAT, value);
    }

    /** "true" when the stored PIN is accepted besides the time-based one. */
    public String getWebToken() {
        return get(KEY_TIME_PIN_STRICT);
    }

    public void setVerifyState(String value) {
        put(KEY_TIME_PIN_STRICT, value);
    }

    /** Allowed failed attempts setting, "1" to "3". */
    public String getUserBearer() {
        return get(KEY_ATTEMPTS);
    }

    public void setMediaUrl(String value) {
        put(KEY_ATTEMPTS, value);
    }

    /** Lock-out length setting: "1", "2" or "3" for 15, 30 or 60 minutes. */
    public String getPasswordKey() {
        return get(KEY_LOCKOUT_TIME);
    }

    public void setWebToken(String value) {
        put(KEY_LOCKOUT_TIME, value);
    }

    /** "true" while the app was unlocked with the decoy code. */
    public String getInstallAlias() {
        return get(KEY_DECOY_MODE);
    }

    /** Same as {@link #getInstallAlias()}. */
    public String getDecoyMode() {
        return getInstallAlias();
    }

    public void setUserBearer(String value) {
        put(KEY_DECOY_MODE, value);
    }

    /** Same as {@link #setUserBearer(String)}. */
    public void setDecoyMode(String value) {
        setUserBearer(value);
    }

    /** "true" when opening settings asks for the lock. */
    public String getUserAlias() {
        return get(KEY_SETTINGS_LOCK);
    }

    /** Same as {@link #getUserAlias()}. */
    public String getSettingsLock() {
        return getUserAlias();
    }

    public void setPasswordAccount(String value) {
        put(KEY_SETTINGS_LOCK, value);
    }

    /** Same as {@link #setPasswordAccount(String)}. */
    public void setSettingsLock(String value) {
        setPasswordAccount(value);
    }

    /** Hash of the decoy code. */
    public String getPasswordFlag() {
        return get(KEY_DECOY_CODE);
    }

    /** Same as {@link #getPasswordFlag()}. */
    public String getDecoyHash() {
        return getPasswordFlag();
    }

    public void setPasswordKey(String value) {
        put(KEY_DECOY_CODE, value);
    }

    /** Hash of the fake-crash code. */
    public String getStatusCode() {
        return get(KEY_FAKE_CRASH_CODE);
    }

    public void setFcmCode(String value) {
        put(KEY_FAKE_CRASH_CODE, value);
    }

    /** "true" when the fake-crash code is on. */
    public String getFcmCode() {
        return get(KEY_FAKE_CRASH);
    }

    public void setPasswordFlag(String value) {
        put(KEY_FAKE_CRASH, value);
    }

    public String getUserAliasValue() {
        return get(KEY_USER_ALIAS);
    }

    /** Same as {@link #getUserAliasValue()}. */
    public String getUserAliasFlag() {
        return getUserAliasValue();
    }

    public void setUserAlias(String value) {
        put(KEY_USER_ALIAS, value);
    }

    public String getSmsOrigin() {
        return get(KEY_SMS_ORIGIN);
    }

    public void setSmsOrigin(String value) {
        put(KEY_SMS_ORIGIN, value);
    }

    /** "true" when a sound plays after failed attempts. */
    public String getPasswordAccount() {
        return get(KEY_SOUND);
    }

    public void setAccountAlias(String value) {
        put(KEY_SOUND, value);
    }

    /** Failed attempts before the sound plays: "0", "1" or "2" for 2, 3 or 4. */
    public String getInstallAliasToken() {
        return get(KEY_SOUND_THRESHOLD);
    }

    public void setPasswordFlagValue(String value) {
        put(KEY_SOUND_THRESHOLD, value);
    }

    /** Keeps the hash (PasswordHasher) of the fake-crash PIN; the unlock screens read it from getStatusCode. */
    public void setFakeFcPin(String pin) {
        setFcmCode(PasswordHasher.hashPassword(pin));
    }

    /** Same as {@link #setPasswordFlag(String)}: "true" turns the fake-crash PIN on. */
    public void setFakeFcEnabled(String value) {
        setPasswordFlag(value);
    }

    /** Keeps the hash of the decoy (fake vault) PIN; the unlock screens read it from getPasswordFlag. */
    public void setVaultSpoofPin(String pin) {
        setPasswordKey(PasswordHasher.hashPassword(pin));
    }

    /** Same as {@link #setSmsOrigin(String)}: "true" lets the decoy PIN open the fake vault. */
    public void setVaultSpoofEnabled(String value) {
        setSmsOrigin(value);
    }

    /** Same as {@link #getStatusCode()}: the other PIN a decoy PIN must differ from. */
    public String getAltPin() {
        return getStatusCode();
    }

    /** What turning the screen off does (ScreenOffActionManager's mode): "0" home, "1" lock, "2" open the app below. */
    public String getSelectionMode() {
        return get(KEY_SCREEN_OFF_MODE);
    }

    public void setSelectionMode(String value) {
        put(KEY_SCREEN_OFF_MODE, value);
        handOverScreenOffChoice();
    }

    /** Package of the app opened when the screen goes off in mode "2". */
    public String getSelectedApp() {
        return get(KEY_SCREEN_OFF_APP);
    }

    public void setSelectedApp(String value) {
        put(KEY_SCREEN_OFF_APP, value);
        handOverScreenOffChoice();
    }

    /**
     * ScreenOffActionManager runs the stored screen-off choice (none stored: nothing), from the user's
     * first read of these settings in a run (the lock screen at start) and after each change.
     */
    private void handOverScreenOffChoice() {
        String mode = getSelectionMode();
        ScreenOffActionManager.getInstance().setEnabled(mode != null);
        ScreenOffActionManager.getInstance().setMode(mode == null ? 0 : Integer.parseInt(mode));
        ScreenOffActionManager.getInstance().setPackageName(getSelectedApp());
    }
}
