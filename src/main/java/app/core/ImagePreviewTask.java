/*
 * A Runnable holding an ImagePreviewFragment that, when run, passes it to
 * ImagePreviewFragment.showCloseOf.
 */
package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.ImagePreviewFragment;

public class ImagePreviewTask implements Runnable {
  private final ImagePreviewFragment fragment;

  public ImagePreviewTask(ImagePreviewFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void run() {
    ImagePreviewFragment.showCloseOf(fragment);
  }
}
