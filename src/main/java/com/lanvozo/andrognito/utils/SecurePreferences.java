package com.lanvozo.andrognito.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A named preference file of string values, encrypted with AES under a key made from the secure
 * key (its SHA-256); with encryptKeys the keys are encrypted too. The same text always encrypts
 * the same way, so an encrypted key finds its value again.
 */
public class SecurePreferences {

    private final SharedPreferences preferences;
    private final SecretKeySpec secureKey;
    private final boolean encryptKeys;

    public SecurePreferences(Context context, String preferenceName, String secureKey, boolean encryptKeys) {
        this.preferences = context.getApplicationContext() != null
                ? context.getApplicationContext().getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
                : context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        try {
            this.secureKey = new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(secureKey.getBytes(StandardCharsets.UTF_8)), "AES");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        this.encryptKeys = encryptKeys;
    }

    /** Stores value under key; a null value removes the key. */
    public void put(String key, String value) {
        if (value == null) {
            preferences.edit().remove(toKey(key)).apply();
        } else {
            preferences.edit().putString(toKey(key), encrypt(value)).apply();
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
        String value = preferences.getString(toKey(key), null);
        return value == null ? null : new String(crypt(Cipher.DECRYPT_MODE, Base64.decode(value, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    /** Same as {@link #getString(String)}. */
    public String getValue(String key) {
        return getString(key);
    }

    private String toKey(String key) {
        return encryptKeys ? encrypt(key) : key;
    }

    private String encrypt(String text) {
        return Base64.encodeToString(crypt(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    private byte[] crypt(int mode, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, secureKey, new IvParameterSpec(new byte[16]));
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
