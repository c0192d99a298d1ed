package app.core;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

import app.core.u131u24d;
import app.core.u475;

/**
 * Decodes a single video frame from a {@link ParcelFileDescriptor}.
 */
public class VideoFrameDecoder implements u475<ParcelFileDescriptor> {
  private static final RetrieverFactory DEFAULT_FACTORY = new RetrieverFactory();

  private RetrieverFactory factory;
  /**
   * The value is in microseconds and passed to getFrameAtTime. Being an int, it caps near 2147
   * seconds (2^31 - 1 µs).
   */
  private int frameTime;

  public VideoFrameDecoder() {
    this(DEFAULT_FACTORY, -1);
  }

  VideoFrameDecoder(RetrieverFactory factory, int frameTime) {
    this.factory = factory;
    this.frameTime = frameTime;
  }

  public Bitmap ˊ(ParcelFileDescriptor resource, u131u24d pool, int width, int height,
                       ImageDecodeFormat decodeFormat) throws IOException {
    // A new retriever is built per call, so concurrent decodes never share one.
    MediaMetadataRetriever mediaMetadataRetriever = factory.build();
    Bitmap result;
    try {
      mediaMetadataRetriever.setDataSource(resource.getFileDescriptor());
      // A negative frame time means no specific frame was requested
      if (frameTime >= 0) {
        result = mediaMetadataRetriever.getFrameAtTime(frameTime);
      } else {
        result = mediaMetadataRetriever.getFrameAtTime();
      }
    } finally {
      // Runs whether or not anything above throws. The descriptor is closed here, so callers must
      // not reuse it.
      mediaMetadataRetriever.release();

      resource.close();
    }
    return result;
  }

  @Override
  public String ॱ() {
    // The same for every instance, whatever frameTime holds.
    return "VideoBitmapDecoder.com.bumptech.glide.load.resource.bitmap";
  }

  static class RetrieverFactory {
    public MediaMetadataRetriever build() {
      return new MediaMetadataRetriever();
    }
  }
}
