package app.core;

import android.net.Uri;

/**
 * Events of a {@link VideoPlayer}.
 */
public interface VideoPlayerCallback {

    /** A new source was given; nothing is loaded yet. */
    void onSourceSet(VideoPlayer player, Uri source);

    /** The source was opened and is being prepared. */
    void onSourceLoaded(VideoPlayer player, Uri source);

    /** Opening or playing the source failed. */
    void onError(VideoPlayer player, Exception exception);

    /** The video is ready to play. */
    void onPrepared(VideoPlayer player);

    /** How much of the source is buffered, 0 to 100. */
    void onBuffer(int percent);

    void onPlay(VideoPlayer player);

    void onPause(VideoPlayer player);

    /** Playback ended and the player was released. */
    void onStop(VideoPlayer player);

    /** Playback reached the end of the video. */
    void onComplete(VideoPlayer player);
}
