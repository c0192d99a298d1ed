/*
 * Reads vault rows and encrypted-file rows from SQLite into model lists through one shared
 * instance. Each query opens a readable database from its helper and maps each row, column by
 * column, into a model holding the raw strings. It then closes the cursor and the helper and
 * returns the rows read so far. A null database gives an empty list. An exception while reading
 * rows is logged and shortens the list instead of reaching the caller.
 */
package app.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class VaultRepository {

    /**
     * volatile makes the instance written inside the synchronized block visible to threads that
     * read it in the unsynchronized first check of getInstance.
     */
    private volatile static VaultRepository instance;

    private VaultRepository() {
        // Stops a second construction, for example by reflection, once the singleton already
        // exists.
        if (instance != null)
            throw new RuntimeException("Cannot instantiate singleton object using " +
                                       "constructor. Use its #getInstance() method");
    }

    public static VaultRepository getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (VaultRepository.class) {
                if (instance == null)
                    instance = new VaultRepository();
            }
        }
        return instance;
    }

    public List<EncryptedEntry> getFilesForVault(String vaultName) {
        FilesDbHelper dbHelper = FilesDbHelper.getInstance(AndrognitoApplication.getAppContext());
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        List<EncryptedEntry> models = new ArrayList<>();
        if (database != null) {
            // The vault name is bound as a selection argument, not concatenated into the SQL. A
            // null projection returns all columns. This call is outside the try, so a failure here
            // propagates to the caller.
            Cursor cursor = database.query("FILES_MAIN", null,
                                           "VAULT_NAME =?",
                                           new String[]{vaultName}, null, null, null);
            try {
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        // Each column index is looked up by name for every row. If a name is
                        // missing, getColumnIndex returns -1 and getString throws, and the catch
                        // below turns that into a shorter list.
                        String id = cursor.getString(cursor.getColumnIndex("_id"));
                        String vaultNameFetched = cursor.getString(
                            cursor.getColumnIndex("VAULT_NAME"));
                        String fileOriginalName = cursor.getString(
                            cursor.getColumnIndex("FILE_ORIGINAL_NAME"));
                        String fileEncName = cursor.getString(
                            cursor.getColumnIndex("FILE_ENC_NAME"));
                        String filePath = cursor.getString(
                            cursor.getColumnIndex("FILE_PATH"));
                        String fileType = cursor.getString(
                            cursor.getColumnIndex("FILE_TYPE"));
                        String fileSize = cursor.getString(
                            cursor.getColumnIndex("FILE_SIZE"));
                        String isFav = cursor.getString(
                            cursor.getColumnIndex("IS_FAV"));
                        // Every value, FILE_SIZE and IS_FAV included, is passed as the string read
                        // from its column, with no type conversion here.
                        EncryptedEntry encryptedFileDBModel =
                            new EncryptedEntry(id, vaultNameFetched, fileOriginalName,
                                                         fileEncName, filePath, fileType,
                                                         fileSize, isFav);
                        models.add(encryptedFileDBModel);
                    }
                }
            } catch (Exception e) {
                // For example, if three rows match and reading the second one throws, the returned
                // list holds only the first entry.
                ErrorLogger.error(e);
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Runs after the cursor is closed, and only when a database was obtained.
            dbHelper.close();
        }
        return models;
    }

    public List<VaultLegacyModel> getAllVaults() {
        VaultDbHelper dbHelper = VaultDbHelper.getInstance(AndrognitoApplication.getAppContext());
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        List<VaultLegacyModel> models = new ArrayList<>();
        if (database != null) {
            // There is no selection, so every VAULT_MAIN row is returned whatever its
            // VAULT_IS_ACTIVE value.
            Cursor cursor = database.query("VAULT_MAIN", null, null, null, null, null,
                                           null);
            try {
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String id = cursor.getString(cursor.getColumnIndex("_id"));
                        String vaultName = cursor.getString(
                            cursor.getColumnIndex("VAULT_NAME"));
                        String vaultNameAlias = cursor.getString(
                            cursor.getColumnIndex("VAULT_NAME_ALIAS"));
                        String vaultPass = cursor.getString(
                            cursor.getColumnIndex("VAULT_PASS"));
                        String vaultPassAlias = cursor.getString(
                            cursor.getColumnIndex("VAULT_PASS_ALIAS"));
                        String vaultPassCheck = cursor.getString(
                            cursor.getColumnIndex("VAULT_PASS_CHECK"));
                        String vaultIsActive = cursor.getString(
                            cursor.getColumnIndex("VAULT_IS_ACTIVE"));
                        // The pass columns are copied exactly as stored; this method neither
                        // checks nor transforms them.
                        VaultLegacyModel vaultModel =
                            new VaultLegacyModel(id, vaultName, vaultNameAlias, vaultPass,
                                                  vaultPassAlias, vaultPassCheck, vaultIsActive);
                        models.add(vaultModel);
                    }
                }
            } catch (Exception e) {
                // As in getFilesForVault, rows read before the exception are kept and returned.
                ErrorLogger.error(e);
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            dbHelper.close();
        }
        return models;
    }
}
