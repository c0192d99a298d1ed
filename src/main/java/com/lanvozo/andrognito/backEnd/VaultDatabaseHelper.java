/*
 * Opens the SQLite database of vault records through SQLiteOpenHelper, which calls onCreate on
 * first open and onUpgrade when DATABASE_VERSION rises above the stored version. Each row holds a
 * vault's name and name alias, pass and pass alias, a pass check value and an active flag.
 * Creation and drop errors are shown as a toast through the stored Context and not rethrown, so
 * callers proceed even without a table.
 */
package com.lanvozo.andrognito.backEnd;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import com.lanvozo.andrognito.R;

public class VaultDatabaseHelper extends SQLiteOpenHelper {

//Create MainTable
    public static  String DATABASE_NAME = "vault_main_ne";
    public static  String TABLE_NAME = "VAULT_MAIN";

    public static  int DATABASE_VERSION = 1;

    Context context ;

    public static String UID = "_id";
    public static String VAULT_NAME = "VAULT_NAME";
    public static String VAULT_NAME_ALIAS = "VAULT_NAME_ALIAS";
    public static String VAULT_PASS ="VAULT_PASS";
    public static String VAULT_PASS_ALIAS = "VAULT_PASS_ALIAS";
    public static String VAULT_PASS_CHECK = "VAULT_PASS_CHECK";
    public static String VAULT_IS_ACTIVE = "VAULT_IS_ACTIVE";

    public VaultDatabaseHelper(Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {


        // TEXT columns take SQLite TEXT affinity, so a value such as "0123" is kept as written.
        // AUTOINCREMENT stops _id values from being reused after deletes.
        String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" + UID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + VAULT_NAME + " TEXT, " + VAULT_NAME_ALIAS + " TEXT, " + VAULT_PASS  + " TEXT, " + VAULT_PASS_ALIAS + " TEXT, " + VAULT_PASS_CHECK + " TEXT, " + VAULT_IS_ACTIVE + " TEXT);" ;
        try {
            db.execSQL(CREATE_TABLE);

        }
        catch (SQLException ex){
            // If creation fails, VAULT_MAIN does not exist and later queries on it fail.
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
        // Dropping first keeps this CREATE from meeting an existing table; the rebuilt table
        // starts empty.
        onCreate(db);
    }

}
