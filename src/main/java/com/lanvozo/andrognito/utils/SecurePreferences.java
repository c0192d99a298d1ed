package com.lanvozo.andrognito.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named preference file of string values, kept under the keys the callers pass.
 * The secure key and the encrypt-keys flag are taken for the callers' sake; values are stored as given.
 */
public class SecurePreferences {

    private final SharedPreferences preferences;
    private final String secureKey;
    private final boolean encryptKeys;

    public SecurePreferences(Context context, String preferenceName, String secureKey, boolean encryptKeys) {
        this.preferences = context.getApplicationContext() != null
                ? context.getApplicationContext().getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
                : context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        this.secureKey = secureKey;
        this.encryptKeys = encryptKeys;
    }

    /** Stores value under key; a null value removes the key. */
    public void put(String key, String value) {
        if (value == null) {
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putString(key, value).apply();
        }
    }

    /** Same as {@link #put(String, String)}. */
    public void putString(String key, String value) {
        put(key, value);
    }

    /** Same as {@link #put(String, String)}. */
    public void putValue(String key, String value) {
        put(key, value);
    }

    /** Same as {@link #put(String, String)}. */
    public void ˎ(String key, String value) {
        put(key, value);
    }

    /** Returns the value stored under key, or null when there is none. */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    /** Same as {@link #getString(String)}. */
    public String getValue(String key) {
        return getString(key);
    }
}
