/*
 * Wraps an InputStream so that read and skip failures are recorded instead of thrown, letting
 * callers finish reading and then check getException. Instances come from a shared pool through
 * obtain and go back through release. release clears both the wrapped stream and the recorded
 * error.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

import com.bumptech.glide.util.Util;

public class ExceptionCatchingInputStream extends InputStream {

  /**
   * Shared by all threads and guarded by synchronizing on itself. This code puts no cap on how
   * many released wrappers it keeps.
   */
  private static final Queue<ExceptionCatchingInputStream> streamPool = Util.createQueue(0);
  private InputStream wrappedStream;
  private IOException caughtException;

  public static ExceptionCatchingInputStream obtain(InputStream inputStream) {
    ExceptionCatchingInputStream instance;
    synchronized (ExceptionCatchingInputStream.streamPool) {
      instance = ExceptionCatchingInputStream.streamPool.poll();
    }
    if (instance == null) {
      instance = new ExceptionCatchingInputStream();
    }
    // A pooled wrapper has a null exception only because release cleared it; init does not reset
    // it.
    instance.init(inputStream);
    return instance;
  }

  ExceptionCatchingInputStream() {}

  void init(InputStream inputStream) {
    this.wrappedStream = inputStream;
  }

  @Override
  public int available() throws IOException {
    return this.wrappedStream.available();
  }

  /**
   * close, available, mark and reset still throw, because only the read and skip methods catch.
   */
  @Override
  public void close() throws IOException {
    this.wrappedStream.close();
  }

  @Override
  public void mark(int readAheadLimit) {
    this.wrappedStream.mark(readAheadLimit);
  }

  @Override
  public boolean markSupported() {
    return this.wrappedStream.markSupported();
  }

  @Override
  public int read(byte[] buffer) throws IOException {
    try {
      return this.wrappedStream.read(buffer);
    } catch (IOException e) {
      this.caughtException = e;
      // Returning -1 makes the caller see end of stream. A later failure overwrites the stored
      // exception, so only the last one is kept.
      return -1;
    }
  }

  @Override
  public int read(byte[] buffer, int offset, int length) throws IOException {
    try {
      return this.wrappedStream.read(buffer, offset, length);
    } catch (IOException e) {
      this.caughtException = e;
      return -1;
    }
  }

  @Override
  public synchronized void reset() throws IOException {
    this.wrappedStream.reset();
  }

  @Override
  public long skip(long byteCount) throws IOException {
    try {
      return this.wrappedStream.skip(byteCount);
    } catch (IOException e) {
      this.caughtException = e;
      // Here the failure signal is zero bytes skipped, unlike the -1 returned by the read methods.
      return 0;
    }
  }

  @Override
  public int read() throws IOException {
    try {
      return this.wrappedStream.read();
    } catch (IOException e) {
      this.caughtException = e;
      return -1;
    }
  }

  public IOException getException() {
    return this.caughtException;
  }

  /**
   * After this call the instance must not be used: wrappedStream is null, so any delegating method
   * would throw.
   */
  public void release() {
    this.caughtException = null;
    this.wrappedStream = null;
    synchronized (ExceptionCatchingInputStream.streamPool) {
      ExceptionCatchingInputStream.streamPool.offer(this);
    }
  }
}
