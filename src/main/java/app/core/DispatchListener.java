/*
 * A shared button listener that passes dialog button clicks on to ClickableLinkSpan.dismissDialog.
 */
package app.core;

import app.core.AppMaterialDialog;

class DispatchListener implements AppMaterialDialog.ButtonListener {
  public static final DispatchListener INSTANCE = new DispatchListener();

  public DispatchListener() {}

  @Override public void ˊ(AppMaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
    // The library action is mapped to the local DialogAction by constant name. valueOf throws
    // IllegalArgumentException if no local constant has that name.
    ClickableLinkSpan.dismissDialog((MaterialDialog) dialog, DialogAction.valueOf(which.name()));
  }
}
