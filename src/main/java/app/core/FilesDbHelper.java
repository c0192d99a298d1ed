package app.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The old app's file database ("files_main_new", table FILES_MAIN), which the migration restores
 * from a backup ({@link BackupManager#restoreDatabases()}) and reads ({@link VaultRepository}).
 * On a device without it the table is created empty.
 */
public class FilesDbHelper extends SQLiteOpenHelper {

    static final String DATABASE_NAME = "files_main_new";
    private static final int DATABASE_VERSION = 1;

    private static FilesDbHelper instance;

    private FilesDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized FilesDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new FilesDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS FILES_MAIN (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "VAULT_NAME STRING, FILE_ORIGINAL_NAME STRING, FILE_ENC_NAME STRING, FILE_PATH STRING, "
                + "FILE_TYPE STRING, IS_FAV STRING, FILE_SIZE STRING)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // one version only: the old app's table is read as it is
    }
}
