/*
 * Wraps an input stream and returns the cipher's output for the bytes read from it, keeping that
 * output in a buffer between reads. The constructor sizes both buffers through reflective calls.
 * fillBuffer pulls raw bytes into inputBuffer, passes them to the cipher and stores in limit how
 * many output bytes are ready. The read, skip and available methods then consume outputBuffer
 * between position and limit. When the wrapped stream ends, the cipher is flushed once, and from
 * then on finished makes every fill report end of stream.
 */
package app.core;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

import javax.crypto.Cipher;

public class CipherInputStream extends FilterInputStream {

    private Cipher cipher;
    // Decrypted bytes waiting to be read
    private byte[] outputBuffer;
    // Raw bytes read from the wrapped stream
    private byte[] inputBuffer;
    /**
     * Next unread index in outputBuffer; the bytes from position up to limit are ready but not yet
     * returned.
     */
    private int position;
    private int limit;
    /**
     * Set after the end-of-stream flush so the flush runs at most once.
     */
    private boolean finished;

    // Keys for the string decoder
    private static char keyA = '\u8c81', keyB = '\ud155', keyC = '\u18df', keyD = '\uad5f';

    public CipherInputStream(InputStream in, Cipher cipher) {
        super(in);
        this.cipher = cipher;

        try {
            Object runtimeUtil = ((Class<?>) ResourceBootstrap.invokeCharMethod(28, 4, '\u94c4')).getMethod("", (Class<?>[]) null).invoke(null, (Object[]) null);
            int bufferSize = (Integer) ((Class<?>) ResourceBootstrap.invokeCharMethod(28, 4, '\u94c4')).getMethod("", (Class<?>[]) null).invoke(runtimeUtil, (Object[]) null);
            Class<?> cipherCls = Class.forName(decodeString(new char[] {}).intern());
            Method sizeMethod = cipherCls.getMethod(decodeString(new char[] {}).intern(), int.class);
            // The output buffer length is whatever the cipher-side method returns for bufferSize,
            // so it follows the cipher instead of being fixed.
            outputBuffer = new byte[(Integer) sizeMethod.invoke(cipher, bufferSize)];

            Object inputSizeSource = ((Class<?>) ResourceBootstrap.invokeCharMethod(28, 4, '\u94c4')).getMethod("", (Class<?>[]) null).invoke(null, (Object[]) null);
            int inputSize = (Integer) ((Class<?>) ResourceBootstrap.invokeCharMethod(28, 4, '\u94c4')).getMethod("", (Class<?>[]) null).invoke(inputSizeSource, (Object[]) null);
            inputBuffer = new byte[inputSize];
        } catch (Throwable e) {
            // Unwrap reflection failures and rethrow unchecked
            throw sneakyThrow((e.getCause() != null) ? e.getCause() : e);
        }
    }

    private int fillBuffer() throws IOException {
        // Reads as many bytes as the wrapped stream reports available, at least one so the read
        // waits for data and does not return zero, and at most inputBuffer.length; with 5000
        // available and a 4096 buffer, it reads 4096.
        int bytesToRead = super.available();
        if (bytesToRead <= 0) {
            bytesToRead = 1;
        }
        int bytesRead;
        if (bytesToRead <= inputBuffer.length) {
            bytesRead = super.read(inputBuffer, 0, bytesToRead);
        } else {
            bytesRead = super.read(inputBuffer, 0, inputBuffer.length);
        }
        if (bytesRead >= 0) {
            position = 0;
            // Feeds the read bytes through the cipher into the output buffer
            try {
                // The returned count becomes limit, the number of output bytes now ready from
                // index zero.
                limit = (Integer) Class.forName(decodeString(new char[] {}).intern()).getMethod(decodeString(new char[] {}).intern(), byte[].class, int.class, int.class, byte[].class, int.class).invoke(cipher, inputBuffer, 0, bytesRead, outputBuffer, 0);
            } catch (Throwable thrown) {
                Throwable cause = thrown.getCause();
                Throwable error = cause != null ? cause : thrown;
                // Errors that are not Exceptions pass through unchanged; Exceptions are logged and
                // rethrown as an IOException carrying their text.
                if (!(error instanceof Exception)) {
                    throw sneakyThrow(error);
                }
                ErrorLogger.log((Exception) error);
                throw new IOException("Error processing stream: " + error.toString());
            }
            // Nothing produced yet, keep reading
            if (limit == 0) {
                // The cipher may hold back a partial block, so reading goes on until some output
                // appears or the wrapped stream ends.
                return fillBuffer();
            }
            return limit;
        }
        if (finished) {
            return -1;
        }
        // End of the wrapped stream: flush the cipher into the output buffer
        try {
            limit = (Integer) Class.forName(decodeString(new char[] {}).intern()).getMethod(decodeString(new char[] {}).intern(), byte[].class, int.class).invoke(cipher, outputBuffer, 0);
        } catch (Throwable thrown) {
            Throwable cause = thrown.getCause();
            Throwable error = cause != null ? cause : thrown;
            if (!(error instanceof Exception)) {
                throw sneakyThrow(error);
            }
            ErrorLogger.log((Exception) error);
            throw new IOException("Error processing stream: " + error.toString());
        }
        position = 0;
        finished = true;
        // If the flush produced nothing, end of stream is reported at once.
        if (position == limit) {
            return -1;
        }
        return limit;
    }

    @Override
    public int read() throws IOException {
        // Refills only when the buffer is empty; a negative fill result means end of stream.
        if (position == limit && fillBuffer() < 0) {
            return -1;
        }
        // Masking with 255 gives a value from 0 to 255, so -1 can only mean end of stream.
        return outputBuffer[position++] & 255;
    }

    @Override
    public int read(byte[] b) throws IOException {
        return read(b, 0, b.length);
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (position == limit && fillBuffer() < 0) {
            return -1;
        }
        // Never returns more than is buffered, so a call may return fewer bytes than asked: with
        // position 4, limit 10 and len 8, it copies 6 and returns 6.
        int transferSize = limit - position;
        if (len > transferSize) {
            System.arraycopy(outputBuffer, position, b, off, transferSize);
            position = limit;
            return transferSize;
        } else {
            System.arraycopy(outputBuffer, position, b, off, len);
            position += len;
            return len;
        }
    }

    @Override
    public long skip(long n) throws IOException {
        if (n <= 0) {
            return 0;
        }
        // Skips only within the buffered output and never reads from the wrapped stream; asking
        // for 100 with 3 buffered skips 3.
        long avail = limit - position;
        if (n > avail) {
            position = limit;
            return avail;
        } else {
            int skipped = (int) n;
            position += skipped;
            return skipped;
        }
    }

    @Override
    public int available() throws IOException {
        // Counts only output already produced, not bytes still waiting in the wrapped stream.
        return limit - position;
    }

    @Override
    public void close() throws IOException {
        super.close();
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    // Shared decoding routine
    private static String decodeString(char[] data) {
        // Handles the input two chars at a time through PairTransform with the four static chars;
        // the first output char gives the length of the returned string, which starts at index
        // one.
        char[] output=new char[data.length];
        char[] pair=new char[2];
        for(int i=0;i<data.length;i+=2){
            pair[0]=data[i];
            pair[1]=data[i+1];
            PairTransform.transform(pair,keyD,keyC,keyA,keyB);
            output[i]=pair[0];
            output[i+1]=pair[1];
        }
        return new String(output,1,output[0]);
    }

    // Throws any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so checked exceptions leave without a throws clause, and the
        // RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
