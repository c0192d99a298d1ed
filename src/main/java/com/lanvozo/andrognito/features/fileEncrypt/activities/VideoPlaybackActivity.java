/*
 * Plays one video whose location arrives as a string extra, using the VideoPlayer view bound from
 * the layout. The player gets a callback that only reacts to errors with a toast, and a progress
 * listener that copies each reported value into the position field. On resume the player seeks to
 * that position and plays again, and the same value is written into the saved-state bundle.
 * onCreate reads the bundle back only if the player is already ready. onStop releases the player.
 */
package com.lanvozo.andrognito.features.fileEncrypt.activities;

import com.lanvozo.andrognito.R;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.AndrognitoApplication;
import app.core.AuthGuardActivity;
import app.core.ResourceUtils;
import app.core.SizeListener;
import app.core.ThemeManager;
import app.core.ToastUtils;
import app.core.VideoPlayer;
import app.core.VideoPlayerCallback;

public class VideoPlaybackActivity extends AuthGuardActivity {

  @BindView(R.id.video_player)
  VideoPlayer mVideoPlayer;
  private int position;

  /**
   * Only onError does anything: it shows a short toast using the application context, so it does
   * not depend on this activity. The other events are ignored.
   */
  private VideoPlayerCallback playerCallback = new VideoPlayerCallback() {
    @Override
    public void onSourceSet(VideoPlayer player, Uri source) {

    }

    @Override
    public void onSourceLoaded(VideoPlayer player, Uri source) {

    }

    @Override
    public void onError(VideoPlayer player, Exception exception) {
      ToastUtils.showToast(AndrognitoApplication.getAppContext(), ResourceUtils.getString(R.string.login_error_title), Toast.LENGTH_SHORT);
    }

    @Override
    public void onPrepared(VideoPlayer player) {

    }

    @Override
    public void onBuffer(int percent) {

    }

    @Override
    public void onPlay(VideoPlayer player) {

    }

    @Override
    public void onPause(VideoPlayer player) {

    }

    @Override
    public void onStop(VideoPlayer player) {

    }

    @Override
    public void onComplete(VideoPlayer player) {

    }
  };

  /**
   * The path is stored under the key that onCreate reads and passes to Uri.parse.
   */
  public static Intent newIntent(Context context, String path) {
    Intent i = new Intent(context, VideoPlaybackActivity.class);
    i.putExtra("extra_video_uri", path);
    return i;
  }

  // Remembers the current playback position
  private SizeListener progressListener = new SizeListener() {
    // The first argument is taken as the current position; the target value is ignored.
    @Override
    public void onChanged(int currentWidth, int targetWidth) {
      position = currentWidth;
    }
  };

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // "theme" is inherited from AuthGuardActivity
    theme = ThemeManager.getInstance();
    theme.apply(this);

    setContentView(R.layout.activity_video_playback);
    ButterKnife.bind(this);
    // Stops before any player setup when there is no Intent.
    if (getIntent() == null) return;
    final String uri = getIntent().getStringExtra("extra_video_uri");
    Uri videoUri = Uri.parse(uri);

    mVideoPlayer.setCallback(playerCallback);
    mVideoPlayer.setSource(videoUri);
    mVideoPlayer.setProgressCallback(progressListener);

    mVideoPlayer.setAutoFullscreen(true);
    mVideoPlayer.setAutoPlay(true);
    // A saved position is applied only when the player already reports ready; a missing key gives
    // 0.
    if (savedInstanceState != null && mVideoPlayer.isReady()) {
      mVideoPlayer.setInitialPosition(savedInstanceState.getInt("extra_video_position", 0));
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    applyWindowStyle();
    // Seeks back to the last position reported by the progress listener before playing, so
    // returning to the screen continues from there. Nothing happens until the player is ready.
    if (mVideoPlayer != null && mVideoPlayer.isReady()) {
      mVideoPlayer.setInitialPosition(position);
      mVideoPlayer.play();
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    // Frees the player every time the activity stops, not only when it is destroyed.
    if (mVideoPlayer != null) {
      mVideoPlayer.release();
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // Replaces the default closing animation: 0 means no enter animation for the screen
    // underneath, and preview_exit is played for this one.
    overridePendingTransition(0, com.lanvozo.andrognito.R.anim.preview_exit);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Both overloads store the same last reported position under the key onCreate reads, so it is
    // saved whichever one the framework calls.
    super.onSaveInstanceState(outState);
    outState.putInt("extra_video_position", position);
  }

  @Override
  public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    super.onSaveInstanceState(outState, outPersistentState);
    outState.putInt("extra_video_position", position);
  }
}
