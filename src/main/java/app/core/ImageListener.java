package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Image view of the preview pages that also plays animated GIFs: give it the GIF's bytes with
 * {@link #setBytes}, then {@link #start()} and {@link #stop()} the animation. Still images are
 * shown with {@link #setImageBitmap}.
 */
public class ImageListener extends AppCompatImageView {

    private static final int DEFAULT_FRAME_MS = 1000;

    private Movie movie;
    private boolean playing;
    private long startTime;
    private long pausedAt;

    public ImageListener(Context context) {
        super(context);
    }

    public ImageListener(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Decodes the GIF; the first frame shows until {@link #start()} is called. */
    public void setBytes(byte[] bytes) {
        stop();
        movie = bytes == null ? null : Movie.decodeByteArray(bytes, 0, bytes.length);
        pausedAt = 0;
        invalidate();
    }

    public void start() {
        if (movie == null || playing) {
            return;
        }
        playing = true;
        startTime = SystemClock.uptimeMillis() - pausedAt;
        invalidate();
    }

    public void stop() {
        if (playing) {
            pausedAt = SystemClock.uptimeMillis() - startTime;
        }
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isAnimating() {
        return playing;
    }

    /** Stops and drops the GIF. */
    public void release() {
        stop();
        movie = null;
        pausedAt = 0;
        invalidate();
    }

    /** Stops and drops the GIF and the still image. */
    public void recycle() {
        release();
        setImageDrawable(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            super.onDraw(canvas);
            return;
        }
        int duration = movie.duration() > 0 ? movie.duration() : DEFAULT_FRAME_MS;
        long elapsed = playing ? SystemClock.uptimeMillis() - startTime : pausedAt;
        movie.setTime((int) (elapsed % duration));

        float scale = Math.min(getWidth() / (float) Math.max(1, movie.width()),
                getHeight() / (float) Math.max(1, movie.height()));
        float left = (getWidth() - movie.width() * scale) / 2f;
        float top = (getHeight() - movie.height() * scale) / 2f;
        canvas.save();
        canvas.translate(left, top);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        if (playing) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
