package app.core;

import app.core.u1c3u131;
import app.core.u4f7;

class DispatchListener implements u1c3u131.u237 {
  /**
   * It holds no state, so one shared instance serves every dialog.
   */
  public static final DispatchListener INSTANCE = new DispatchListener();

  public DispatchListener() {}

  @Override public void ˊ(u1c3u131 dialog, u4f7 which) {
    ClickableLinkSpan.dismissDialog((MaterialDialog) dialog, DialogAction.valueOf(which.name()));
  }
}
