package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments.FilesPagerCabCallback;

/**
 * It holds no state, so the single shared INSTANCE serves every dialog. Each action goes straight
 * to FilesPagerCabCallback.dismissDialog.
 */
public class FilesPagerListener2 implements AlertDialogBuilder.ActionCallback {
  public static final FilesPagerListener2 INSTANCE = new FilesPagerListener2();

  @Override
  public void onClick(AlertDialogBuilder dialog, Response2 choice) {
    FilesPagerCabCallback.dismissDialog(dialog, choice);
  }
}
