package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.FolderPreviewFragment;

/**
 * A runnable that calls hideRefresh for the held folder load task.
 */
public class FolderPreviewTask implements Runnable {
  private final FolderPreviewFragment.FolderLoadTask task;

  public FolderPreviewTask(FolderPreviewFragment.FolderLoadTask task) {
    this.task = task;
  }

  @Override public void run() {
    task.hideRefresh();
  }
}
