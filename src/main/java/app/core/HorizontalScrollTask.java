/*
 * A Runnable holding a HorizontalScrollView that, when run, passes it to
 * FolderPreviewFragment.fullScrollRight.
 */
package app.core;

import android.widget.HorizontalScrollView;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.FolderPreviewFragment;

public class HorizontalScrollTask implements Runnable {
  private final HorizontalScrollView scrollView;

  public HorizontalScrollTask(HorizontalScrollView scrollView) {
    this.scrollView = scrollView;
  }

  @Override public void run() {
    FolderPreviewFragment.fullScrollRight(scrollView);
  }
}
