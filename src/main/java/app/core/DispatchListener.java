package app.core;

import app.core.u1c3u131;

class DispatchListener implements u1c3u131.u237 {
  /**
   * It holds no state, so one shared instance serves every dialog.
   */
  public static final DispatchListener INSTANCE = new DispatchListener();

  public DispatchListener() {}

  @Override public void ˊ(u1c3u131 dialog, com.afollestad.materialdialogs.DialogAction which) {
    ClickableLinkSpan.dismissDialog((MaterialDialog) dialog, DialogAction.valueOf(which.name()));
  }
}
