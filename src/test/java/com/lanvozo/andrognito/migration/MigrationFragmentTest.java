package com.lanvozo.andrognito.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.backEnd.FilesDatabaseHelper;
import com.lanvozo.andrognito.backEnd.VaultDatabaseHelper;
import com.lanvozo.andrognito.core.flow.authFlow.activities.AuthFlowActivity;
import com.lanvozo.andrognito.core.flow.authFlow.fragments.LockSelectionFragment;
import com.lanvozo.andrognito.utils.SecurePreferences;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import app.core.AndrognitoApplication;
import app.core.BackupManager;
import app.core.ExternalStorage;
import app.core.UserSessionStore;

@RunWith(RobolectricTestRunner.class)
public class MigrationFragmentTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        UserSessionStore.getInstance().setMigrationCode(null);
    }

    @Test
    public void migrationRestoresTheOldDataAndStopsAtTheHiddenVaultStep() throws Exception {
        makeOldVersionBackup("vault_main_ne");

        AuthFlowActivity activity = migrate();

        // Restored from the backup: the two vaults, the three file records and the PIN lock, kept encrypted.
        assertEquals(2, count("vault_main_ne", "VAULT_MAIN"));
        assertEquals(3, count("files_main_new", "FILES_MAIN"));
        assertEquals("0111", vaultPin("Personal"));
        SecurePreferences info = new SecurePreferences(context, "reg_info_new", "SECURE_PREFS_KEY_PLACEHOLDER", true);
        assertEquals("0", info.getString("LOCK_TYPE"));
        assertEquals("1234", info.getString("PIN"));
        assertEquals("2", new SecurePreferences(context, "reg_check_new", "SECURE_PREFS_KEY_PLACEHOLDER", true).getString("ALL_SORT"));
        String stored = FileUtils.readFileToString(new File(BackupManager.getBackupsDir(), "reg_info_new.xml"), "UTF-8");
        assertFalse(stored, stored.contains("PIN") || stored.contains("1234"));
        assertTrue(new File(ExternalStorage.getStorageFile(), "ADG_Personal/.vault_config").exists());
        assertTrue(new File(ExternalStorage.getStorageFile(), "ADG_Work/.vault_config").exists());
        // The first vault is made through the hidden loader, which throws: no "false" branch ran, the error shows.
        assertNull(UserSessionStore.getInstance().getMigrationCode());
        assertErrorDialog(activity);
    }

    @Test
    public void backupWhoseVaultDatabaseLacksTheVaultTableIsRefused() throws Exception {
        makeOldVersionBackup("files_main_new");

        AuthFlowActivity activity = migrate();

        assertEquals(0, context.getDatabasePath("vault_main_ne").length());
        assertEquals("false", UserSessionStore.getInstance().getMigrationCode());
        assertErrorDialog(activity);
    }

    @Test
    public void skippingAndConfirmingGoesOnToTheLockChoice() {
        AuthFlowActivity activity = start();
        activity.findViewById(R.id.skip_btn).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(shows(dialog.getCustomView(), context.getString(R.string.warning_migration_skip)));

        dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container)
                instanceof LockSelectionFragment);
    }

    private AuthFlowActivity start() {
        AuthFlowActivity activity = Robolectric.buildActivity(AuthFlowActivity.class,
                AuthFlowActivity.createIntentWithStatus(context, false, true)).setup().get();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        assertTrue(String.valueOf(shown), shown instanceof MigrationFragment);
        return activity;
    }

    private AuthFlowActivity migrate() throws InterruptedException {
        AuthFlowActivity activity = start();
        activity.findViewById(R.id.migrate_btn).performClick();
        while (AndrognitoApplication.getPreviewCache().isBusy()) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return activity;
    }

    private void assertErrorDialog(AuthFlowActivity activity) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shows(dialog.getCustomView(), activity.getString(R.string.migration_error_message)));
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private int count(String database, String table) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath(database).getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.query(table, null, null, null, null, null, null)) {
            return cursor.getCount();
        } finally {
            db.close();
        }
    }

    /** The PIN stored for the vault, as text, so a leading zero stays. */
    private String vaultPin(String vault) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("vault_main_ne").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.query("VAULT_MAIN", new String[]{"VAULT_PASS"}, "VAULT_NAME = ?",
                new String[]{vault}, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        } finally {
            db.close();
        }
    }

    /**
     * The older version's data made with its own helpers (two vaults, three file records, a PIN lock), saved to
     * the backup folder the way the older version saved it (the vault database from {@code vaultDbSource}), and
     * the app's own copies wiped.
     */
    private void makeOldVersionBackup(String vaultDbSource) throws Exception {
        SQLiteDatabase vaults = new VaultDatabaseHelper(context).getWritableDatabase();
        vaults.insert(VaultDatabaseHelper.TABLE_NAME, null, vault("Personal", "0111"));
        vaults.insert(VaultDatabaseHelper.TABLE_NAME, null, vault("Work", "2222"));
        vaults.close();
        SQLiteDatabase files = new FilesDatabaseHelper(context).getWritableDatabase();
        files.insert(FilesDatabaseHelper.TABLE_NAME, null, file("Personal", "a.jpg", "image"));
        files.insert(FilesDatabaseHelper.TABLE_NAME, null, file("Personal", "b.mp4", "video"));
        files.insert(FilesDatabaseHelper.TABLE_NAME, null, file("Work", "c.pdf", "doc"));
        files.close();
        SecurePreferences info = new SecurePreferences(context, "reg_info_new", "SECURE_PREFS_KEY_PLACEHOLDER", true);
        info.put("LOCK_TYPE", "0");
        info.put("PIN", "1234");
        new SecurePreferences(context, "reg_check_new", "SECURE_PREFS_KEY_PLACEHOLDER", true).put("ALL_SORT", "2");
        shadowOf(Looper.getMainLooper()).idle();

        File backups = BackupManager.getBackupsDir();
        backups.mkdirs();
        FileUtils.copyFile(context.getDatabasePath("files_main_new"), new File(backups, "files_main_new"));
        FileUtils.copyFile(context.getDatabasePath(vaultDbSource), new File(backups, "vault_main_ne"));
        File prefsDir = new File(context.getDataDir(), "shared_prefs");
        for (String prefs : new String[]{"reg_info_new", "reg_check_new"}) {
            FileUtils.copyFile(new File(prefsDir, prefs + ".xml"), new File(backups, prefs + ".xml"));
            context.getSharedPreferences(prefs, Context.MODE_PRIVATE).edit().clear().commit();
        }
        context.deleteDatabase("files_main_new");
        context.deleteDatabase("vault_main_ne");
        for (String vault : new String[]{"ADG_Personal", "ADG_Work"}) {
            File dir = new File(BackupManager.getVaultsDir(), vault);
            dir.mkdirs();
            FileUtils.writeStringToFile(new File(dir, ".vault_config"), vault, "UTF-8");
        }
    }

    private static ContentValues vault(String name, String pin) {
        ContentValues values = new ContentValues();
        values.put(VaultDatabaseHelper.VAULT_NAME, name);
        values.put(VaultDatabaseHelper.VAULT_NAME_ALIAS, name);
        values.put(VaultDatabaseHelper.VAULT_PASS, pin);
        values.put(VaultDatabaseHelper.VAULT_PASS_ALIAS, pin);
        values.put(VaultDatabaseHelper.VAULT_PASS_CHECK, "false");
        values.put(VaultDatabaseHelper.VAULT_IS_ACTIVE, "true");
        return values;
    }

    private static ContentValues file(String vault, String name, String type) {
        ContentValues values = new ContentValues();
        values.put(FilesDatabaseHelper.VAULT_NAME, vault);
        values.put(FilesDatabaseHelper.FILE_ORIGINAL_NAME, name);
        values.put(FilesDatabaseHelper.FILE_ENC_NAME, "enc_" + name);
        values.put(FilesDatabaseHelper.FILE_PATH, "/ADG_" + vault + "/enc_" + name);
        values.put(FilesDatabaseHelper.FILE_TYPE, type);
        values.put(FilesDatabaseHelper.IS_FAV, "false");
        values.put(FilesDatabaseHelper.FILE_SIZE, "100");
        return values;
    }
}
