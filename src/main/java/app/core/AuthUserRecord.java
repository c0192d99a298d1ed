package app.core;

import com.lanvozo.andrognito.utils.SecurePreferences;

import app.PreferencesManager;

/**
 * The signed-in user's registration record: whether sign-up finished (registered) and the e-mail
 * was verified, the sign-up method, the pending lock key, the access code sent for a forgotten
 * lock with its time and lock type, and the invalid-token and theme-changed flags. Kept in the
 * user's general preferences; a synced copy ("t_d") replaces the values it holds.
 */
public class AuthUserRecord {

    private static final String KEY_REGISTERED = "t_r";
    private static final String KEY_VERIFIED = "t_v";
    private static final String KEY_ACCESS_TOKEN = "t_a";
    private static final String KEY_INVALID_TOKEN = "t_i";
    private static final String KEY_LOGIN_TIME = "t_lt";
    private static final String KEY_TOKEN_TYPE = "t_tt";
    private static final String KEY_METHOD = "t_m";
    private static final String KEY_ACCOUNT = "t_n";
    private static final String KEY_THEME_CHANGED = "t_tc";

    private static final AuthUserRecord INSTANCE = new AuthUserRecord();

    private AuthUserRecord() {
    }

    public static AuthUserRecord getInstance() {
        return INSTANCE;
    }

    /** Takes the values found in the synced node; keys missing from it keep theirs. */
    public void load(ParsedNode node) {
        if (node == null) {
            return;
        }
        for (String key : new String[]{KEY_REGISTERED, KEY_VERIFIED, KEY_ACCESS_TOKEN, KEY_INVALID_TOKEN,
                KEY_LOGIN_TIME, KEY_TOKEN_TYPE, KEY_METHOD, KEY_ACCOUNT, KEY_THEME_CHANGED}) {
            ParsedNode child = node.child(key);
            Object value = child == null ? null : child.getValue(Object.class);
            if (value != null) {
                preferences().put(key, String.valueOf(value));
            }
        }
    }

    /** Null until the user has started sign-up; false while the lock is still to be chosen. */
    public Boolean getRegistered() {
        return getBoolean(KEY_REGISTERED);
    }

    public void setRegistered(Boolean registered) {
        put(KEY_REGISTERED, registered);
    }

    public Boolean getVerified() {
        return getBoolean(KEY_VERIFIED);
    }

    public void setVerified(Boolean verified) {
        put(KEY_VERIFIED, verified);
    }

    /** The access code last sent for a forgotten lock. */
    public String getAccessToken() {
        return preferences().getString(KEY_ACCESS_TOKEN);
    }

    public void setAccessToken(String accessToken) {
        put(KEY_ACCESS_TOKEN, accessToken);
    }

    public boolean getInvalidToken() {
        return Boolean.TRUE.equals(getBoolean(KEY_INVALID_TOKEN));
    }

    public void setInvalidToken(boolean invalid) {
        put(KEY_INVALID_TOKEN, invalid);
    }

    /** When the access code was sent, in milliseconds; null when none is pending. */
    public Long getLastLoginTime() {
        String value = preferences().getString(KEY_LOGIN_TIME);
        return value == null ? null : Long.valueOf(value);
    }

    public void setLastLoginTime(Long time) {
        put(KEY_LOGIN_TIME, time);
    }

    public void setLastTokenType(String lockType) {
        put(KEY_TOKEN_TYPE, lockType);
    }

    /** The sign-up method: "method_password" or "method_provider". */
    public String getRegistrationMessage() {
        return preferences().getString(KEY_METHOD);
    }

    public void setRegistrationMessage(String method) {
        put(KEY_METHOD, method);
    }

    public String getAccountName() {
        return preferences().getString(KEY_ACCOUNT);
    }

    public void setAccountName(String name) {
        put(KEY_ACCOUNT, name);
    }

    public void setThemeChanged(Boolean changed) {
        put(KEY_THEME_CHANGED, changed);
    }

    private Boolean getBoolean(String key) {
        String value = preferences().getString(key);
        return value == null ? null : Boolean.valueOf(value);
    }

    private void put(String key, Object value) {
        preferences().put(key, value == null ? null : String.valueOf(value));
    }

    // Looked up on each call: the preference file changes with the signed-in user.
    private static SecurePreferences preferences() {
        return PreferencesManager.getInstance().getGeneralPreferences();
    }
}
