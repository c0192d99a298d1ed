package com.lanvozo.andrognito.backEnd;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.TypedValue;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.lanvozo.andrognito.Andrognito;
import com.lanvozo.andrognito.filesModule.fileEncryption.AndrognitoFile;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The older version's helpers: its folders on the external storage, the active vault in the vault
 * database, the file lists in the files database, backups, and small file and UI helpers.
 */
public class Utils {

    private static final String[] BACKUP_DATABASES = {"files_main_new", "vault_main_ne"};
    private static final String[] BACKUP_PREFERENCES = {Config.REG_INFO, Config.REG_CHECK};

    public static File getMain() {
        return new File(Environment.getExternalStorageDirectory(), "Andrognito2");
    }

    public static File getVaultMain() {
        return new File(getMain(), "Vaults");
    }

    public static File getBackupMain() {
        return new File(getMain(), "Backups");
    }

    public static File getStorageMain() {
        return new File(getMain(), "Decrypted");
    }

    public static File getTempFolder() {
        File temp = new File(getMain(), ".temp");
        temp.mkdirs();
        return temp;
    }

    /** The vault marked active: its folder name, or with alias true the name the user gave it. */
    public static String getActiveVault(boolean alias) {
        return activeVaultColumn(alias ? VaultDatabaseHelper.VAULT_NAME_ALIAS : VaultDatabaseHelper.VAULT_NAME);
    }

    /** The active vault's PIN; with alias true its alias column. */
    public static String getActiveVaultPass(boolean alias) {
        return activeVaultColumn(alias ? VaultDatabaseHelper.VAULT_PASS_ALIAS : VaultDatabaseHelper.VAULT_PASS);
    }

    private static String activeVaultColumn(String column) {
        SQLiteDatabase db = new VaultDatabaseHelper(Andrognito.context).getReadableDatabase();
        Cursor c = db.query(VaultDatabaseHelper.TABLE_NAME, new String[]{column},
                VaultDatabaseHelper.VAULT_IS_ACTIVE + "=?", new String[]{"true"}, null, null, null);
        String value = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        db.close();
        return value;
    }

    /** Marks the vault of this alias active and every other one inactive. */
    public static void setActiveVault(String alias) {
        SQLiteDatabase db = new VaultDatabaseHelper(Andrognito.context).getWritableDatabase();
        ContentValues off = new ContentValues();
        off.put(VaultDatabaseHelper.VAULT_IS_ACTIVE, "false");
        db.update(VaultDatabaseHelper.TABLE_NAME, off, null, null);
        ContentValues on = new ContentValues();
        on.put(VaultDatabaseHelper.VAULT_IS_ACTIVE, "true");
        db.update(VaultDatabaseHelper.TABLE_NAME, on, VaultDatabaseHelper.VAULT_NAME_ALIAS + "=?", new String[]{alias});
        db.close();
    }

    /** True when the vault of this alias opens without its PIN. */
    public static boolean isPassChecked(String alias) {
        SQLiteDatabase db = new VaultDatabaseHelper(Andrognito.context).getReadableDatabase();
        Cursor c = db.query(VaultDatabaseHelper.TABLE_NAME, new String[]{VaultDatabaseHelper.VAULT_PASS_CHECK},
                VaultDatabaseHelper.VAULT_NAME_ALIAS + "=?", new String[]{alias}, null, null, null);
        boolean checked = c.moveToFirst() && Boolean.parseBoolean(c.getString(0));
        c.close();
        db.close();
        return checked;
    }

    public static ArrayList<String> filesFromDBAll(String vaultName) {
        return encryptedNames(FilesDatabaseHelper.VAULT_NAME + "=?", new String[]{vaultName});
    }

    public static ArrayList<String> filesFromDBSel(String vaultName, String type) {
        return encryptedNames(FilesDatabaseHelper.VAULT_NAME + "=? AND " + FilesDatabaseHelper.FILE_TYPE + "=?",
                new String[]{vaultName, type});
    }

    public static ArrayList<String> filesFromDBFav(String vaultName, String fav) {
        return encryptedNames(FilesDatabaseHelper.VAULT_NAME + "=? AND " + FilesDatabaseHelper.IS_FAV + "=?",
                new String[]{vaultName, fav});
    }

    private static ArrayList<String> encryptedNames(String where, String[] args) {
        ArrayList<String> names = new ArrayList<>();
        SQLiteDatabase db = new FilesDatabaseHelper(Andrognito.context).getReadableDatabase();
        Cursor c = db.query(FilesDatabaseHelper.TABLE_NAME, new String[]{FilesDatabaseHelper.FILE_ENC_NAME},
                where, args, null, null, null);
        while (c.moveToNext()) {
            names.add(c.getString(0));
        }
        c.close();
        db.close();
        return names;
    }

    /** Copies the files and vault databases into the backup folder. */
    public static void backupDatabase() {
        File backups = getBackupMain();
        backups.mkdirs();
        for (String name : BACKUP_DATABASES) {
            File db = Andrognito.context.getDatabasePath(name);
            try {
                if (db.exists()) FileUtils.copyFile(db, new File(backups, name));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** Copies the registration preference files into the backup folder. */
    public static void backupSharedPref() {
        File backups = getBackupMain();
        backups.mkdirs();
        File prefsDir = new File(Andrognito.context.getApplicationInfo().dataDir, "shared_prefs");
        for (String name : BACKUP_PREFERENCES) {
            File xml = new File(prefsDir, name + ".xml");
            try {
                if (xml.exists()) FileUtils.copyFile(xml, new File(backups, name + ".xml"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** The extension with its dot ("a.JPG" gives ".JPG"); "" when the name has none. */
    public static String getExtension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }

    public static String getExtensionWithoutDot(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /** The type stored in the files database: image, vid, audio, doc or other. */
    public static String getFileType(File file) {
        String ext = getExtension(file.getName()).toLowerCase();
        if (ext.matches("\\.(jpg|jpeg|png|bmp|gif|webp)")) return AndrognitoFile.TYPE_IMAGE;
        if (ext.matches("\\.(mp4|wmv|flv|avi|3gp|mkv|webm)")) return AndrognitoFile.TYPE_VID;
        if (ext.matches("\\.(mp3|flac|ogg|wav)")) return AndrognitoFile.TYPE_AUDIO;
        if (ext.matches("\\.(odt|ods|odp|sxw|sxc|doc|ppt|xls|docx|pptx|xlsx|txt|pdf|rtf|csv|tsv|html|htm)"))
            return AndrognitoFile.TYPE_DOC;
        return AndrognitoFile.TYPE_OTHER;
    }

    public static String humanReadableByteCount(long bytes) {
        int unit = 1024;
        if (bytes < unit) return bytes + " B";
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = ("KMGTPE").charAt(exp - 1) + "";
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    /** Decodes the image scaled down by powers of two to at least the given size; null if it is no image. */
    public static Bitmap decodeSampledBitmapFromPath(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        while (options.outHeight / (inSampleSize * 2) >= reqHeight && options.outWidth / (inSampleSize * 2) >= reqWidth) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static float dpToPx(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Andrognito.context.getResources().getDisplayMetrics());
    }

    /** Opens the file in the app the system picks for its type. */
    public static void openIntent(String path) throws ActivityNotFoundException {
        File file = new File(path);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtensionWithoutDot(file.getName()).toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), mime == null ? "*/*" : mime);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Andrognito.context.startActivity(intent);
    }

    public static void uiToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    public static void purgeFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /** Deletes the file and its entry in the media store. */
    public static void purgeFile(File file, Uri uri) {
        purgeFile(file);
        if (uri != null && "content".equals(uri.getScheme())) {
            try {
                Andrognito.context.getContentResolver().delete(uri, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
