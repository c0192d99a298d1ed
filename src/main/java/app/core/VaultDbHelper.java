package app.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The old app's vault database ("vault_main_ne", table VAULT_MAIN), which the migration restores
 * from a backup ({@link BackupManager#restoreDatabases()}) and reads ({@link VaultRepository}).
 * On a device without it the table is created empty.
 */
public class VaultDbHelper extends SQLiteOpenHelper {

    static final String DATABASE_NAME = "vault_main_ne";
    private static final int DATABASE_VERSION = 1;

    private static VaultDbHelper instance;

    private VaultDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized VaultDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new VaultDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS VAULT_MAIN (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "VAULT_NAME TEXT, VAULT_NAME_ALIAS TEXT, VAULT_PASS TEXT, VAULT_PASS_ALIAS TEXT, "
                + "VAULT_PASS_CHECK TEXT, VAULT_IS_ACTIVE TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // one version only: the old app's table is read as it is
    }
}
