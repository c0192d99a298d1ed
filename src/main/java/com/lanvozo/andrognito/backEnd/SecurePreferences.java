package com.lanvozo.andrognito.backEnd;

import android.content.Context;

/**
 * The older version's encrypted preferences: the same store and format the main version reads
 * when it migrates "reg_info_new" and "reg_check_new".
 */
public class SecurePreferences extends com.lanvozo.andrognito.utils.SecurePreferences {

    public SecurePreferences(Context context, String preferenceName, String secureKey, boolean encryptKeys) {
        super(context, preferenceName, secureKey, encryptKeys);
    }

    /** Same as {@link #getString(String)}. */
    public String get(String key) {
        return getString(key);
    }
}
