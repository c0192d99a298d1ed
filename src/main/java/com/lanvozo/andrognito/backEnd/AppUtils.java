package com.lanvozo.andrognito.backEnd;

import android.content.Context;
import android.widget.Toast;

import java.io.File;

/**
 * The vault screens' helpers: the app's folders, backups, the vault to open, messages.
 */
public class AppUtils {

    public static File getAppDir() {
        return Utils.getMain();
    }

    public static File getVaultsDir() {
        return Utils.getVaultMain();
    }

    public static void backupDatabase() {
        Utils.backupDatabase();
    }

    public static void backupPreferences() {
        Utils.backupSharedPref();
    }

    /** True when the backup folder holds both databases of an earlier install. */
    public static boolean hasInternalBackup() {
        File backups = Utils.getBackupMain();
        return new File(backups, "files_main_new").exists() && new File(backups, "vault_main_ne").exists();
    }

    /** Makes the vault of this name the one the files screen opens. */
    public static void launchVault(String vaultName) {
        Utils.setActiveVault(vaultName);
    }

    public static void openVault(String vaultName) {
        launchVault(vaultName);
    }

    public static float dpToPx(int dp) {
        return Utils.dpToPx(dp);
    }

    public static void showMessage(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    public static void showToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }
}
