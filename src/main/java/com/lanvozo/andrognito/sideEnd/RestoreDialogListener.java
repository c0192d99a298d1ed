package com.lanvozo.andrognito.sideEnd;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvozo.andrognito.Andrognito;
import com.lanvozo.andrognito.backEnd.Utils;
import java.io.File;
import java.io.IOException;
import org.apache.commons.io.FileUtils;

/** Restore on the "earlier install found" dialog: the backed-up databases and registration are copied back. */
class RestoreDialogListener extends MaterialDialog.ButtonCallback {
    private final RegisterActivity activity;

    RestoreDialogListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        File backups = Utils.getBackupMain();
        File prefsDir = new File(Andrognito.context.getApplicationInfo().dataDir, "shared_prefs");
        try {
            for (String name : new String[]{"files_main_new", "vault_main_ne"}) {
                FileUtils.copyFile(new File(backups, name), Andrognito.context.getDatabasePath(name));
            }
            for (String name : new String[]{"reg_info_new", "reg_check_new"}) {
                File xml = new File(backups, name + ".xml");
                if (xml.exists()) FileUtils.copyFile(xml, new File(prefsDir, name + ".xml"));
            }
            dialog.dismiss();
            activity.restoreCompleteDialog.show();
        } catch (IOException e) {
            e.printStackTrace();
            dialog.dismiss();
        }
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        dialog.dismiss();
    }
}
