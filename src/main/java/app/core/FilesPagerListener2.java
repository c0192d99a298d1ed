package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments.FilesPagerChildFragment$2;

/**
 * It holds no state, so the single shared INSTANCE serves every dialog. Each action goes straight
 * to FilesPagerChildFragment$2.invokeDismissDialog.
 */
public class FilesPagerListener2 implements ActionDialog.ActionCallback {
  public static final FilesPagerListener2 INSTANCE = new FilesPagerListener2();

  @Override
  public void onAction(ActionDialog dialog, DialogChoice choice) {
    FilesPagerChildFragment$2.invokeDismissDialog(dialog, choice);
  }
}
