package app.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * Plays one video from a URI with a small control bar (play/pause, seek bar, time). A tap shows
 * or hides the controls; while playing they hide by themselves after a few seconds, and with
 * auto full screen the system bars hide with them. Released players prepare again when the view
 * is shown again, starting from the last position.
 */
public class VideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {

    private static final long PROGRESS_INTERVAL_MS = 100;
    private static final long CONTROLS_TIMEOUT_MS = 2500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextureView textureView;
    private LinearLayout controls;
    private ImageButton playPauseButton;
    private SeekBar seekBar;
    private TextView timeText;

    private MediaPlayer player;
    private Surface surface;
    private Uri source;
    private boolean ready;
    private boolean autoPlay;
    private boolean autoFullscreen;
    private int initialPosition = -1;
    private int videoWidth;
    private int videoHeight;
    private VideoPlayerCallback callback;
    private SizeListener progressCallback;

    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (player != null && ready) {
                int position = player.getCurrentPosition();
                int duration = player.getDuration();
                seekBar.setMax(duration);
                seekBar.setProgress(position);
                timeText.setText(formatTime(position) + " / " + formatTime(duration));
                if (progressCallback != null) {
                    progressCallback.onChanged(position, duration);
                }
                if (player.isPlaying()) {
                    handler.postDelayed(this, PROGRESS_INTERVAL_MS);
                }
            }
        }
    };

    private final Runnable hideControls = new Runnable() {
        @Override
        public void run() {
            setControlsVisible(false);
        }
    };

    public VideoPlayer(Context context) {
        this(context, null);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        controls = new LinearLayout(context);
        controls.setOrientation(LinearLayout.HORIZONTAL);
        controls.setGravity(Gravity.CENTER_VERTICAL);
        controls.setBackgroundColor(0x99000000);
        playPauseButton = new ImageButton(context);
        playPauseButton.setBackgroundColor(Color.TRANSPARENT);
        playPauseButton.setImageResource(android.R.drawable.ic_media_play);
        playPauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying()) {
                    pause();
                } else {
                    play();
                }
            }
        });
        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser && player != null && ready) {
                    player.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                handler.removeCallbacks(hideControls);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                scheduleHideControls();
            }
        });
        timeText = new TextView(context);
        timeText.setTextColor(Color.WHITE);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        timeText.setPadding(padding, 0, padding, 0);
        controls.addView(playPauseButton);
        controls.addView(seekBar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        controls.addView(timeText);
        addView(controls, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setCallback(VideoPlayerCallback callback) {
        this.callback = callback;
    }

    /** Called about every 100 ms while playing with the position and the duration, in ms. */
    public void setProgressCallback(SizeListener progressCallback) {
        this.progressCallback = progressCallback;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** Hides the system bars together with the controls while playing. */
    public void setAutoFullscreen(boolean autoFullscreen) {
        this.autoFullscreen = autoFullscreen;
    }

    /** Plays the given source, dropping any current one. */
    public void setSource(Uri source) {
        boolean wasReady = player != null && ready;
        releasePlayer();
        if (wasReady) {
            initialPosition = -1;
        }
        this.source = source;
        if (callback != null) {
            callback.onSourceSet(this, source);
        }
        prepareIfNeeded();
    }

    /** Position in ms to play from: applied now when ready, otherwise once prepared. */
    public void setInitialPosition(int position) {
        if (player != null && ready) {
            player.seekTo(position);
        } else {
            initialPosition = position;
        }
    }

    public boolean isReady() {
        return ready;
    }

    private boolean isPlaying() {
        return player != null && ready && player.isPlaying();
    }

    public void play() {
        if (player == null || !ready) {
            return;
        }
        player.start();
        playPauseButton.setImageResource(android.R.drawable.ic_media_pause);
        handler.removeCallbacks(progressUpdater);
        handler.post(progressUpdater);
        scheduleHideControls();
        if (callback != null) {
            callback.onPlay(this);
        }
    }

    private void pause() {
        if (player == null || !ready || !player.isPlaying()) {
            return;
        }
        player.pause();
        playPauseButton.setImageResource(android.R.drawable.ic_media_play);
        handler.removeCallbacks(progressUpdater);
        setControlsVisible(true);
        if (callback != null) {
            callback.onPause(this);
        }
    }

    /**
     * Stops and frees the player, remembering the position. Showing the view again prepares it
     * anew.
     */
    public void release() {
        if (player == null) {
            return;
        }
        releasePlayer();
        if (callback != null) {
            callback.onStop(this);
        }
    }

    private void releasePlayer() {
        handler.removeCallbacks(progressUpdater);
        handler.removeCallbacks(hideControls);
        if (player != null) {
            if (ready) {
                initialPosition = player.getCurrentPosition();
            }
            player.release();
            player = null;
        }
        ready = false;
        playPauseButton.setImageResource(android.R.drawable.ic_media_play);
        setControlsVisible(true);
    }

    private void prepareIfNeeded() {
        if (player != null || source == null || surface == null) {
            return;
        }
        player = new MediaPlayer();
        player.setSurface(surface);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                ready = true;
                if (initialPosition >= 0) {
                    mp.seekTo(initialPosition);
                    initialPosition = -1;
                }
                handler.post(progressUpdater);
                if (callback != null) {
                    callback.onPrepared(VideoPlayer.this);
                }
                if (autoPlay) {
                    play();
                }
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                videoWidth = width;
                videoHeight = height;
                fitVideo();
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (callback != null) {
                    callback.onBuffer(percent);
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playPauseButton.setImageResource(android.R.drawable.ic_media_play);
                handler.removeCallbacks(progressUpdater);
                setControlsVisible(true);
                if (callback != null) {
                    callback.onComplete(VideoPlayer.this);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                releasePlayer();
                if (callback != null) {
                    callback.onError(VideoPlayer.this,
                            new Exception("Media player error " + what + ", " + extra));
                }
                return true;
            }
        });
        try {
            player.setDataSource(getContext(), source);
            if (callback != null) {
                callback.onSourceLoaded(this, source);
            }
            player.prepareAsync();
        } catch (Exception e) {
            releasePlayer();
            if (callback != null) {
                callback.onError(this, e);
            }
        }
    }

    /** Sizes the video to fit the view, keeping its aspect ratio. */
    private void fitVideo() {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (videoWidth <= 0 || videoHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        float scale = Math.min(viewWidth / (float) videoWidth, viewHeight / (float) videoHeight);
        LayoutParams params = (LayoutParams) textureView.getLayoutParams();
        params.width = Math.round(videoWidth * scale);
        params.height = Math.round(videoHeight * scale);
        params.gravity = Gravity.CENTER;
        textureView.setLayoutParams(params);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitVideo();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            setControlsVisible(controls.getVisibility() != VISIBLE);
            if (controls.getVisibility() == VISIBLE) {
                scheduleHideControls();
            }
            performClick();
        }
        return true;
    }

    private void scheduleHideControls() {
        handler.removeCallbacks(hideControls);
        if (isPlaying()) {
            handler.postDelayed(hideControls, CONTROLS_TIMEOUT_MS);
        }
    }

    private void setControlsVisible(boolean visible) {
        controls.setVisibility(visible ? VISIBLE : GONE);
        if (autoFullscreen && getContext() instanceof Activity) {
            View decor = ((Activity) getContext()).getWindow().getDecorView();
            if (visible) {
                decor.setSystemUiVisibility(SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                decor.setSystemUiVisibility(SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | SYSTEM_UI_FLAG_FULLSCREEN
                        | SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | SYSTEM_UI_FLAG_IMMERSIVE);
            }
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            prepareIfNeeded();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        releasePlayer();
        super.onDetachedFromWindow();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        prepareIfNeeded();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        releasePlayer();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    private static String formatTime(int ms) {
        int seconds = Math.max(0, ms) / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
