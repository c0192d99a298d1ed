package com.lanvozo.andrognito.backEnd;

import android.content.Context;

/**
 * The vault table of {@link VaultDatabaseHelper} under the names the vault screens use.
 */
public class VaultDbHelper extends VaultDatabaseHelper {

    public static final String TABLE_VAULTS = "VAULT_MAIN";
    public static final String COLUMN_FOLDER = "VAULT_NAME";
    public static final String COLUMN_NAME = "VAULT_NAME_ALIAS";
    public static final String COLUMN_PIN = "VAULT_PASS";
    public static final String COLUMN_ID = "VAULT_PASS_ALIAS";
    public static final String COLUMN_PIN_DISABLED = "VAULT_PASS_CHECK";
    public static final String COLUMN_ACTIVE = "VAULT_IS_ACTIVE";

    private static VaultDbHelper instance;

    private VaultDbHelper(Context context) {
        super(context);
    }

    public static synchronized VaultDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new VaultDbHelper(context.getApplicationContext());
        }
        return instance;
    }
}
