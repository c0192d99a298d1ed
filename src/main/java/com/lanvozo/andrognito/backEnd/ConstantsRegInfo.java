/*
 * Holds the key name for encrypted preferences and the string tags for the registry info store:
 * name, PIN, security question and answer, login session, attempts and time, open count and rating
 * prompt, invisible mode, profile images, time PIN settings, and extra modes with their own PINs.
 * Each tag value is its constant's name minus TAG_, so all are distinct.
 */
package com.lanvozo.andrognito.backEnd;

public final class ConstantsRegInfo {

    // for encryptedpreferences
    public static final String PREF_KEY = "SECURE_PREFS_KEY_PLACEHOLDER";

    //tags for registry info
    public static final String TAG_NAME = "NAME";
    public static final String TAG_PIN = "PIN";
    public static final String TAG_SEC_QUEST = "SEC_QUEST";
    public static final String TAG_SEC_ANS = "SEC_ANS";
    public static final String TAG_RANDOM_NO = "RANDOM_NO";
    public static final String TAG_LOGIN_SESSION = "LOGIN_SESSION";
    public static final String TAG_LOGIN_ATTEMPTS = "LOGIN_ATTEMPTS";
    public static final String TAG_LOGIN_TIME = "LOGIN_TIME";
    public static final String TAG_APP_OPEN_COUNT = "APP_OPEN_COUNT";
    public static final String TAG_SHOW_RATING = "SHOW_RATING";

    public static final String TAG_INVISIBLE_ON = "INVISIBLE_ON";
    public static final String TAG_INVISIBLE_TEST = "INVISIBLE_TEST";
    public static final String TAG_INVISIBLE_REMINDER = "INVISIBLE_REMINDER";

    public static final String TAG_PROFILE_PIC_NAME = "PROFILE_PIC_NAME";
    public static final String TAG_PROFILE_COVER_NAME = "PROFILE_COVER_NAME";
    public static final String TAG_PROFILE_COVER_ANIM = "PROFILE_COVER_ANIM";

    /**
     * Four TIMEPIN tags: an on flag plus its MOD, FORMAT and PATTERN settings.
     */
    public static final String TAG_TIMEPIN_ON = "TIMEPIN_ON";
    public static final String TAG_TIMEPIN_MOD = "TIMEPIN_MOD";
    public static final String TAG_TIMEPIN_FORMAT = "TIMEPIN_FORMAT";
    public static final String TAG_TIMEPIN_PATTERN = "TIMEPIN_PATTERN";

    /**
     * STEALTH_ON and FAKEFC_ON each pair with their own PIN tag, separate from TAG_PIN.
     */
    public static final String TAG_STEALTH_ON = "STEALTH_ON";
    public static final String TAG_PIN_STEALTH = "PIN_STEALTH";

    public static final String TAG_FAKEFC_ON = "FAKEFC_ON";
    public static final String TAG_PIN_FAKEFC = "PIN_FAKEFC";

    public static final String TAG_VAULTSPOOF_ON = "VAULTSPOOF_ON";
}
