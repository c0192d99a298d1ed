package app.core;

import android.util.Log;

import java.util.Queue;

import com.bumptech.glide.util.Util;

/**
 * Process-wide pool of 64 KB scratch buffers. At most 32 are retained, holding up to 2 MB.
 */
public final class ByteArrayPool {
  /**
   * The size of byte array used for temp.
   */
  private static final int TEMP_BYTES_SIZE = 64 * 1024; // 64KB

  /**
   * The variable of singleton.
   */
  private static final ByteArrayPool INSTANCE = new ByteArrayPool();

  /**
   * The queue of allocated byte arrays.
   */
  private final Queue<byte[]> bufferQueue = Util.createQueue(0);

  /**
   * Constructor.
   */
  private ByteArrayPool() {}

  /**
   * Get the value of singleton.
   *
   * @return The value of singleton.
   */
  public static ByteArrayPool getInstance() {
    return INSTANCE;
  }

  /**
   * Allocates outside the lock when the pool is empty. A reused buffer keeps its previous
   * contents.
   */
  public byte[] getBuffer() {
    byte[] buf;
    synchronized (bufferQueue) {
      buf = bufferQueue.poll();
    }
    if (buf == null) {
      buf = new byte[TEMP_BYTES_SIZE];
      if (Log.isLoggable("ByteArrayPool", Log.DEBUG)) {
        Log.d("ByteArrayPool", "Created temp bytes");
      }
    }
    return buf;
  }

  public boolean releaseBuffer(byte[] buffer) {
    // Only full-size buffers are pooled, so getBuffer always returns TEMP_BYTES_SIZE bytes.
    if (buffer.length != TEMP_BYTES_SIZE) {
      return false;
    }
    synchronized (bufferQueue) {
      if (bufferQueue.size() < 32) {
        bufferQueue.offer(buffer);
        return true;
      }
    }
    return false;
  }
}
