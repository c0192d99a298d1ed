/*
 * Decides on a background thread whether a restorable backup exists and hands the answer back
 * through the caller's handler. A true result needs the root, backups and vaults folders, at least
 * one vault directory, and all four backup files. The outcome is written into the shared
 * one-element array before a ResultNotifier is posted, so the callback always runs, with false as
 * the default.
 */
package app.core;

import android.os.Handler;

import java.io.File;
import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;

final class VaultCheckTask extends BaseTask {
    final boolean[] results;
    final Handler handler;
    final BackupManager.ResultCallback callback;

    VaultCheckTask(TaskPriority priority, boolean[] results, Handler handler, BackupManager.ResultCallback callback) {
        super(priority);
        this.results = results;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void run() {
        File rootDir = BackupManager.getRootDir();
        File backupsDir = BackupManager.getBackupsDir();
        File vaultsDir = BackupManager.getVaultsDir();
        if (rootDir.exists() && vaultsDir.exists() && backupsDir.exists()) {
            // listFiles returns null when the folder cannot be read, which leaves count at zero.
            File[] files = vaultsDir.listFiles();
            int count = 0;
            if (files != null) {
                for (File f : files) {
                    if (f == null) {
                        continue;
                    }
                    String baseName = f.getName();
                    // Only a directory whose name starts with ADG_ and holds a .vault_config entry
                    // counts as a vault. For example, ADG_a with that file and ADG_b without it
                    // give a count of 1.
                    if (f.isDirectory() && StringUtils.startsWith(baseName, "ADG_")) {
                        if (Arrays.asList(f.list()).contains(".vault_config")) {
                            count++;
                        }
                    }
                }
            }
            // These names match the files that BackupManager restores.
            File db1 = new File(BackupManager.getBackupsDir(), "files_main_new");
            File db2 = new File(BackupManager.getBackupsDir(), "vault_main_ne");
            File rc = new File(BackupManager.getBackupsDir(), "reg_check_new.xml");
            File ri = new File(BackupManager.getBackupsDir(), "reg_info_new.xml");
            if (db1.exists() && db2.exists() && rc.exists() && ri.exists() && count > 0) {
                results[0] = true;
            }
        }
        // Notify the result later.
        handler.post(new ResultNotifier(callback, results));
    }

    /**
     * A null callback is ignored.
     */
    static void notifyCallback(BackupManager.ResultCallback callback, boolean[] results) {
        if (callback != null) callback.onResult(results[0]);
    }
}
