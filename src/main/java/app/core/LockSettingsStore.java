package app.core;

import app.PreferencesManager;

import com.lanvozo.andrognito.utils.SecurePreferences;

/**
 * The app-lock settings of the signed-in user: lock type and code, fallback lock for
 * fingerprint, random PIN pad, tactile feedback, stealth pattern, last unlock time, failed
 * attempts and lock-out state. Values are strings kept in the user's general SecurePreferences;
 * reads come from memory, so a value set is seen at once even when it is written in the
 * background.
 */
public class LockSettingsStore {

    private static final String KEY_LOCK_TYPE = "l_t";
    private static final String KEY_LOCK_CODE = "l_c";
    private static final String KEY_FALLBACK_TYPE = "fb_t";
    private static final String KEY_FALLBACK_CODE = "fb_c";
    private static final String KEY_RANDOM_PIN = "r_p";
    private static final String KEY_TACTILE = "t_f";
    private static final String KEY_STEALTH = "s_p";
    private static final String KEY_UNLOCK_TIME = "un_ts";
    private static final String KEY_BLOCK_TIME = "bl_ts";
    private static final String KEY_FAILED_COUNT = "c_u_a";
    private static final String KEY_BLOCKED = "i_b_f_u";

    private static volatile LockSettingsStore instance;

    private final SecurePreferences preferences;

    private String lockType;
    private String lockCode;
    private String fallbackType;
    private String fallbackCode;
    private String randomPin;
    private String tactile;
    private String stealth;
    private String unlockTime;
    private String blockTime;
    private String failedCount;
    private String blocked;

    private LockSettingsStore() {
        if (instance != null) {
            throw new RuntimeException("Cannot instantiate singleton object using constructor. Use its #getInstance() method");
        }
        preferences = PreferencesManager.getInstance().getGeneralPreferences();
        load();
    }

    public static LockSettingsStore getInstance() {
        if (instance == null) {
            synchronized (LockSettingsStore.class) {
                if (instance == null) {
                    instance = new LockSettingsStore();
                }
            }
        }
        return instance;
    }

    /** The preference file of the given store; read by the background writers. */
    static SecurePreferences getPreferences(LockSettingsStore store) {
        return store.preferences;
    }

    private synchronized void load() {
        if (preferences == null) {
            return;
        }
        lockType = preferences.getString(KEY_LOCK_TYPE);
        lockCode = preferences.getString(KEY_LOCK_CODE);
        fallbackType = preferences.getString(KEY_FALLBACK_TYPE);
        fallbackCode = preferences.getString(KEY_FALLBACK_CODE);
        randomPin = preferences.getString(KEY_RANDOM_PIN);
        tactile = preferences.getString(KEY_TACTILE);
        stealth = preferences.getString(KEY_STEALTH);
        unlockTime = preferences.getString(KEY_UNLOCK_TIME);
        blockTime = preferences.getString(KEY_BLOCK_TIME);
        failedCount = preferences.getString(KEY_FAILED_COUNT);
        blocked = preferences.getString(KEY_BLOCKED);
    }

    /**
     * Takes the lock settings found in a synced node; keys missing from the node keep their
     * current values.
     */
    public synchronized void parseSnapshot(ParsedNode node) {
        if (node == null) {
            return;
        }
        String value;
        if ((value = read(node, KEY_LOCK_TYPE)) != null) storeLastToken(value);
        if ((value = read(node, KEY_LOCK_CODE)) != null) put(KEY_LOCK_CODE, lockCode = value);
        if ((value = read(node, KEY_FALLBACK_TYPE)) != null) setFallbackToken(value);
        if ((value = read(node, KEY_FALLBACK_CODE)) != null) put(KEY_FALLBACK_CODE, fallbackCode = value);
        if ((value = read(node, KEY_RANDOM_PIN)) != null) setRefreshAuth(value);
        if ((value = read(node, KEY_TACTILE)) != null) setPrimaryOption(value);
        if ((value = read(node, KEY_STEALTH)) != null) setSecondaryOption(value);
        if ((value = read(node, KEY_UNLOCK_TIME)) != null) setRequestAuth(value);
        if ((value = read(node, KEY_BLOCK_TIME)) != null) setBootTimestamp(value);
        if ((value = read(node, KEY_FAILED_COUNT)) != null) setClientUserAgent(value);
        if ((value = read(node, KEY_BLOCKED)) != null) setInstallId(value);
    }

    private static String read(ParsedNode node, String key) {
        ParsedNode child = node.child(key);
        return child == null ? null : child.as(String.class);
    }

    private void put(String key, String value) {
        if (preferences != null) {
            preferences.putString(key, value);
        }
    }

    /** Lock type: "pin", "pattern", "password" or "fingerprint". */
    public synchronized String getLastToken() {
        return lockType;
    }

    public synchronized void storeLastToken(String type) {
        lockType = type;
        put(KEY_LOCK_TYPE, type);
    }

    /** Same as {@link #storeLastToken(String)}. */
    public void setLockType(String type) {
        storeLastToken(type);
    }

    /** The hash (PasswordHasher) of the PIN, pattern or password of the main lock. */
    public synchronized String getSessionCode() {
        return lockCode;
    }

    /** Keeps the hash of the given PIN, pattern or password; the unlock screens verify against it. */
    public synchronized void setSessionCode(String code) {
        code = PasswordHasher.hashPassword(code);
        lockCode = code;
        put(KEY_LOCK_CODE, code);
    }

    /** Keeps a code that is already a hash (PasswordHasher.hashInBackground's result) as the lock's code. */
    public synchronized void storeLoginCode(String hash) {
        lockCode = hash;
        put(KEY_LOCK_CODE, hash);
    }

    /** Lock type used when fingerprint is not available: "pin" or "pattern". */
    public synchronized String getFallbackToken() {
        return fallbackType;
    }

    public synchronized void setFallbackToken(String type) {
        fallbackType = type;
        put(KEY_FALLBACK_TYPE, type);
    }

    /** The hash of the fallback lock's PIN, pattern or password. */
    public synchronized String getFallbackCode() {
        return fallbackCode;
    }

    /** Keeps the hash of the fallback lock's code, as setSessionCode does. */
    public synchronized void setFallbackCode(String code) {
        code = PasswordHasher.hashPassword(code);
        fallbackCode = code;
        put(KEY_FALLBACK_CODE, code);
    }

    /** "true" when the PIN pad is shuffled. */
    public synchronized String getRefreshAuth() {
        return randomPin;
    }

    public synchronized void setRefreshAuth(String value) {
        randomPin = value;
        put(KEY_RANDOM_PIN, value);
    }

    /** "true" when tactile feedback is on. */
    public synchronized String getPrimaryOption() {
        return tactile;
    }

    public synchronized void setPrimaryOption(String value) {
        tactile = value;
        put(KEY_TACTILE, value);
    }

    /** "true" when the pattern is drawn invisibly. */
    public synchronized String getSecondaryOption() {
        return stealth;
    }

    public synchronized void setSecondaryOption(String value) {
        stealth = value;
        put(KEY_STEALTH, value);
    }

    /** Time of the last unlock, in milliseconds, as a string. */
    public synchronized String getRequestAuth() {
        return unlockTime;
    }

    public synchronized void setRequestAuth(String value) {
        unlockTime = value;
        submit(new UnlockTimeWriteTask(this, TaskPriority.DEFAULT, value));
    }

    /** Time the lock-out began, in milliseconds, as a string. */
    public synchronized String getBootTimestamp() {
        return blockTime;
    }

    public synchronized void setBootTimestamp(String value) {
        blockTime = value;
        submit(new BlockTimeWriteTask(this, TaskPriority.DEFAULT, value));
    }

    /** Count of failed unlock attempts, as a string. */
    public synchronized String getClientUserAgent() {
        return failedCount;
    }

    public synchronized void setClientUserAgent(String value) {
        failedCount = value;
        submit(new FailedCountWriteTask(this, TaskPriority.DEFAULT, value));
    }

    /** "true" while unlocking is blocked after too many failed attempts. */
    public synchronized String getInstallId() {
        return blocked;
    }

    public synchronized void setInstallId(String value) {
        blocked = value;
        submit(new BlockedFlagWriteTask(this, TaskPriority.DEFAULT, value));
    }

    private static void submit(Runnable task) {
        ThreadPools.getInstance().getPool().submit(task);
    }
}
