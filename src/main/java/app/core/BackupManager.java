/*
 * Restores app state from a backup folder on external storage and reports whether a usable backup
 * exists. The singleton parses two preference XML files into SharedPreferences. It copies two
 * database files into the app's database directory, but first checks that the vault database has
 * the expected table and columns. The static directory helpers set the folder layout that the
 * restore methods and the background check in checkBackupStatus all rely on, so a path change here
 * affects all of them.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class BackupManager {

    /**
     * Throws if the singleton already exists, so a second instance cannot be made by calling the
     * private constructor reflectively.
     */
    private BackupManager() {
        if (instance != null)
            throw new RuntimeException("Cannot instantiate singleton object using constructor. Use its #getInstance() method");
    }

    /**
     * Double-checked locking. The unsynchronized first test avoids taking the lock after creation.
     * The second test, inside the lock, stops two threads that both saw null from creating two
     * instances. It relies on instance being volatile.
     */
    public static BackupManager getInstance() {
        if (instance == null) {
            synchronized (BackupManager.class) {
                if (instance == null) {
                    instance = new BackupManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reads each backup XML file and writes its entries into the preference file with the same
     * base name, applying one file before moving to the next. Returns true only when both files
     * parse. A missing or malformed file returns false at once, and if only the second file fails,
     * the first file's values stay applied.
     */
    public boolean restorePreferences() {
        boolean result = false;
        // The two arrays are parallel: index i pairs an XML file name with the preference name it
        // restores into, so their order must match.
        String[] PREF_LIST_XML = new String[]{"reg_info_new.xml", "reg_check_new.xml"};
        String[] PREF_LIST = new String[]{"reg_info_new", "reg_check_new"};

        File dir = getBackupsDir();
        // Creating the folder does not create the files; a missing file still ends in an
        // IOException below and a false result.
        if (!dir.exists()) dir.mkdirs();

        // i advances only after a file has been applied, which keeps it aligned with the loop's
        // position in PREF_LIST_XML.
        int i = 0;
        for (String file : PREF_LIST_XML) {
            File xml = new File(dir, file);
            try {
                SharedPreferences.Editor preferencesEditor = AndrognitoApplication.
                        getAppContext().getSharedPreferences(PREF_LIST[i], Context.MODE_PRIVATE).edit();
                DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                try {
                    // Refuse DOCTYPE declarations so no external entities get resolved.
                    documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                } catch (ParserConfigurationException ignored) {
                    // The parser does not know this feature; keep its defaults.
                }
                DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
                Document document;
                try (FileInputStream fileInputStream = new FileInputStream(xml)) {
                    document = documentBuilder.parse(fileInputStream);
                }
                Element root = document.getDocumentElement();
                Node child = root.getFirstChild();
                // Walks only the direct children of the root. Text and comment nodes are skipped,
                // and tags other than string and boolean are ignored, so integer or long entries
                // are not restored.
                while (child != null) {
                    if (child.getNodeType() == Node.ELEMENT_NODE) {
                        Element entry = (Element) child;
                        String tagName = entry.getNodeName();
                        String name = entry.getAttribute("name");
                        if (tagName.equals("string")) {
                            String value = entry.getTextContent();
                            preferencesEditor.putString(name, value);
                        } else if (tagName.equals("boolean")) {
                            String value = entry.getAttribute("value");
                            // Any value other than exactly true, such as True or 1, is stored as
                            // false.
                            preferencesEditor.putBoolean(name, value.equals("true"));
                        }
                    }
                    child = child.getNextSibling();
                }
                // apply writes asynchronously, so the values may not be on disk yet when this
                // method returns.
                preferencesEditor.apply();
                i += 1;
            } catch (ParserConfigurationException | SAXException | IOException exception) {
                exception.printStackTrace();
                return result;
            }
        }
        result = true;
        return result;
    }

    /**
     * Copies the vault and files databases from the backup folder into the app's database
     * directory, overwriting the files there. Returns false when external storage is not writable,
     * when the vault backup fails validation, or when any exception occurs. A missing backup
     * folder, or a missing individual file, still returns true with nothing copied.
     */
    public boolean restoreDatabases() {

        boolean result = false;
        // These entries name both the backup files and the installed database files, and they
        // match the names VaultCheckTask looks for.
        String[] DB_LIST = new String[]{"files_main_new", "vault_main_ne"};
        try {
            boolean state = Environment.getExternalStorageDirectory().canWrite();
            if (state) {
                File backupDb = getBackupsDir();
                if (backupDb.exists()) {
                    File filesMainDB = new File(backupDb, DB_LIST[0]);
                    File vaultMainDB = new File(backupDb, DB_LIST[1]);
                    // The database directory is derived from the parent of a database path and
                    // created if absent, so it exists before files are copied into it.
                    File dbDirectory = new File(AndrognitoApplication.getAppContext().getDatabasePath(DB_LIST[1]).getParent() + "/");
                    if (!dbDirectory.exists()) {
                        dbDirectory.mkdir();
                    }
                    // The vault database is validated before copying. If it fails, the method
                    // returns before the files database is touched.
                    if (vaultMainDB.exists()) {
                        String persistentDB = AndrognitoApplication.getAppContext().getDatabasePath(DB_LIST[1]).getParent() + "/"
                                + DB_LIST[1];
                        File persistent = new File(persistentDB);
                        // The target file is created first; if it already exists, it is truncated
                        // when the output stream opens below.
                        persistent.createNewFile();
                        boolean isValid = isValidDatabase(vaultMainDB, "VAULT_MAIN");
                        if (!isValid) {
                            Logger2.warn("Invalid VAULT database file. Abort restoration immediately.");
                            return result;
                        }
                        FileChannel src = new FileInputStream(vaultMainDB).getChannel();
                        FileChannel dst = new FileOutputStream(persistentDB).getChannel();
                        // Copies up to src.size() bytes, writing from offset 0 of the destination.
                        dst.transferFrom(src, 0, src.size());
                        src.close();
                        dst.close();
                    }
                    // The files database is copied without validation, into the same directory as
                    // the vault database.
                    if (filesMainDB.exists()) {
                        String persistentDB = AndrognitoApplication.getAppContext().getDatabasePath(DB_LIST[1]).getParent() + "/"
                                + DB_LIST[0];
                        File persistent = new File(persistentDB);
                        persistent.createNewFile();
                        FileChannel src = new FileInputStream(filesMainDB).getChannel();
                        FileChannel dst = new FileOutputStream(persistentDB).getChannel();
                        dst.transferFrom(src, 0, src.size());
                        src.close();
                        dst.close();
                    }
                } else {
                    // A missing backup folder is not treated as an error: result still becomes
                    // true below.
                    Logger2.info("Skipping restoration from backups directory. Fallback to app's mData directory.");
                }
                result = true;
            } else {
                Logger2.error("Unable to write to target storage.");
            }
        } catch (Exception exception) {
            ErrorLogger.log(exception);
            exception.printStackTrace();
        }

        return result;
    }

    /**
     * Checks and see if the backup database file is valid or not.
     *
     * @param dbFile    the database file to check and verify.
     * @param tableName the table that needs to exist.
     * @return {@code true} if database is valid or else {@code false}
     */
    private boolean isValidDatabase(File dbFile, String tableName) {
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            // Opening read-only leaves the backup file unchanged. An unreadable or non-database
            // file throws SQLiteException here.
            db = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            // A missing table also throws SQLiteException, so both cases return false.
            c = db.query(true, tableName, null, null, null, null, null, null, null);
            // The required columns are fixed to the vault layout whatever table name is passed in,
            // so this check only fits vault tables.
            String[] DB_HEADER = {"_id", "VAULT_NAME", "VAULT_NAME_ALIAS", "VAULT_PASS", "VAULT_PASS_ALIAS",
                    "VAULT_PASS_CHECK", "VAULT_IS_ACTIVE"};
            for (String header : DB_HEADER) {
                // This should throw an exception if the index is invalid.
                c.getColumnIndexOrThrow(header);
            }
            return true;
        } catch (IllegalArgumentException e) {
            Logger2.warn("Database valid but not the right type");
            e.printStackTrace();
            return false;
        } catch (SQLiteException ex) {
            Logger2.warn("Database file is invalid.");
            ex.printStackTrace();
            return false;
        } catch (Exception e) {
            Logger2.warn("checkDbIsValid encountered an exception");
            e.printStackTrace();
            return false;
        } finally {
            // The cursor and database are closed on every path, including each early return above.
            if (c != null) c.close();
            if (db != null) db.close();
        }

    }

    /**
     * Root folder on external storage. The other directory helpers build on it, so changing it
     * moves backups, vaults and profile together.
     */
    public static File getRootDir() {
        return new File(Environment.getExternalStorageDirectory(), File.separator + "Andrognito2" + File.separator);
    }

    public static File getBackupsDir() {
        return new File(getRootDir(), "Backups");
    }

    public static File getVaultsDir() {
        return new File(getRootDir(), "Vaults");
    }

    public static File getProfileDir() {
        return new File(getRootDir(), "Profile");
    }

    /**
     * Runs the backup check on the shared thread pool and delivers the answer on the main thread.
     * The one-element array is a result slot shared with the task. It starts as false and is set
     * to true only by the task, before the result is posted.
     */
    public static void checkBackupStatus(ResultCallback callback) {
        Handler handler = new Handler(Looper.getMainLooper());
        boolean[] result = {false};
        ThreadPools.getInstance().getPool().submit(new VaultCheckTask(
                TaskPriority.NORMAL, result, handler, callback
        ));
    }

    /**
     * Provides a simple means for communicating the boolean result of an asynchronous event.
     */
    public interface ResultCallback {
        void onResult(boolean i);
    }

    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed object.
     */
    private volatile static BackupManager instance;
}
