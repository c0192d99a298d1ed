package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments.FilesPagerChildMediaFragment;

import app.core.u1c3u131;
import com.afollestad.materialdialogs.DialogAction;

/**
 * Stateless listener that passes each dialog action unchanged to
 * FilesPagerChildMediaFragment.onDialogAction.
 */
public class FilesPagerListener3 implements u1c3u131.u237{

    public static final FilesPagerListener3 INSTANCE = new FilesPagerListener3();

    @Override
    public void ˊ(u1c3u131 materialDialog, DialogAction dialogAction) {
        FilesPagerChildMediaFragment.onDialogAction(materialDialog, dialogAction);
    }
}
