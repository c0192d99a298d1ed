/*
 * Finds the video player view by id in the given root view, checks its type and assigns it to the
 * activity's field. unbind clears that field and the stored activity, and a second unbind throws
 * IllegalStateException.
 */
package com.lanvozo.andrognito.features.fileEncrypt.activities;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.lanvozo.andrognito.R;

import app.core.VideoPlayer;
import app.core.ViewFinder;

public class VideoPlaybackActivity_ViewBinding implements Unbinder {

  private VideoPlaybackActivity activity;

  @UiThread
  public VideoPlaybackActivity_ViewBinding(final VideoPlaybackActivity activity, View view) {
    this.activity = activity;

    activity.mVideoPlayer = ViewFinder.findViewAsType(view, R.id.video_player, "field 'mVideoPlayer'", VideoPlayer.class);
  }

  @Override
  public void unbind() {
    VideoPlaybackActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    target.mVideoPlayer = null;
  }
}
