/*
 * Opens the SQLite database of file records through SQLiteOpenHelper, which calls onCreate the
 * first time the database is opened and onUpgrade when DATABASE_VERSION rises above the stored
 * version. The one table holds a row per file with its vault, original and stored names, path,
 * type, IS_FAV flag and size. A failed statement is reported by toast through the stored Context
 * and is not rethrown, so the caller carries on.
 */
package com.lanvozo.andrognito.backEnd;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import com.lanvozo.andrognito.R;

public class FilesDatabaseHelper extends SQLiteOpenHelper {

//Create MainTable
    public static  String DATABASE_NAME = "files_main_new";
    public static  String TABLE_NAME = "FILES_MAIN";

    public static  int DATABASE_VERSION = 1;

    Context context ;

    public static String UID = "_id";
    public static String VAULT_NAME = "VAULT_NAME";
    public static String FILE_ORIGINAL_NAME = "FILE_ORIGINAL_NAME";
    public static String FILE_ENC_NAME = "FILE_ENC_NAME";
    public static String FILE_PATH = "FILE_PATH";
    public static String FILE_TYPE = "FILE_TYPE";
    public static String FILE_SIZE = "FILE_SIZE";
    public static String IS_FAV = "IS_FAV";

    public FilesDatabaseHelper(Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {


        // STRING is not an SQLite type keyword, so these columns get NUMERIC affinity and a value
        // such as "0123" is stored as the number 123.
        String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" + UID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + VAULT_NAME + " STRING, " + FILE_ORIGINAL_NAME + " STRING, " + FILE_ENC_NAME + " STRING, "  + FILE_PATH +  " STRING, " + FILE_TYPE + " STRING, " + IS_FAV + " STRING, " + FILE_SIZE + " STRING);" ;
        try {
            db.execSQL(CREATE_TABLE);

        }
        catch (SQLException ex){
            Toast.makeText(context,context.getResources().getString(R.string.create_database_toast),Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        String DROP_TABLE = "DROP TABLE IF EXISTS "+TABLE_NAME+";";
        try {
            db.execSQL(DROP_TABLE);
        }
        catch (SQLException ex){
            Toast.makeText(context,context.getString(R.string.access_database_toast),Toast.LENGTH_LONG).show();
        }
        // Recreates the table after the drop, so a successful upgrade discards every stored row.
        onCreate(db);
    }

}
