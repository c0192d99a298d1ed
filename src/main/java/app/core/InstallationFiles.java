/*
 * Reads an installation id that is stored as UTF-8 text in a file named installationId inside the
 * app's private "Parse" directory. readInstallationId opens the file, reads every byte in
 * 4096-byte chunks into memory, decodes the bytes and always closes the stream. Any missing or
 * unreadable file gives null, and the reason is written to the verbose log.
 */
package app.core;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

final class InstallationFiles {

    /**
     * Returns the installation id for this application installation, or null.
     *
     * @return the installation id or null
     */
    public static String readInstallationId(Context context) {
        // Context.getDir returns the app-private directory and creates it if needed, so only the
        // file itself can be missing.
        final File installation = new File(context.getDir("Parse", Context.MODE_PRIVATE), "installationId");
        try {

            return readFile(installation, "UTF-8");

        } catch (final FileNotFoundException e) {
            // A missing file is the expected first-run case and is logged at verbose level. A
            // directory or unreadable file instead gets the IOException branch below.
            CleverTapLog.verbose("Couldn't find existing installationId file.");
        } catch (final IOException e) {
            CleverTapLog.verboseError("Unexpected exception reading installation id from disk", e);
        }
        return null;
    }

    private static String readFile(File file, Charset cs) throws IOException {
        return new String(readFileBytes(file), cs);
    }

    private static String readFile(File file, String charsetName) throws IOException {
        Charset charset;
        charset = Charset.forName(charsetName);
        return readFile(file, charset);
    }

    /**
     * The finally block closes the stream even when the read throws. If opening fails, fis is
     * still null, and closeQuietly skips it.
     */
    private static byte[] readFileBytes(File file) throws IOException {
        FileInputStream fis = null;
        try {
            fis = openInputStream(file);
            return readAllBytes(fis);
        } finally {
            closeQuietly(fis);
        }
    }

    private static byte[] readAllBytes(InputStream is) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // The count that copy returns is not used here; the byte array holds everything read
        // either way.
        copy(is, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }


    private static FileInputStream openInputStream(File file) throws IOException {
        // Checks are ordered so a missing path gives FileNotFoundException, while a directory or a
        // file without read access gives a plain IOException with its own message.
        if (file.exists()) {
            if (file.isDirectory()) {
                throw new IOException("File '" + file + "' exists but is a directory");
            } else if (file.canRead()) {
                return new FileInputStream(file);
            } else {
                throw new IOException("File '" + file + "' cannot be read");
            }
        } else {
            throw new FileNotFoundException("File '" + file + "' does not exist");
        }
    }

    private static void closeQuietly(InputStream input) {
        try
        {
            // A close failure is swallowed so it cannot replace an exception already thrown by the
            // read.
            if (input != null) {
                input.close();
            }
        }
        catch (IOException ioe) {
            // ignore
        }
    }


    private static int copy(final InputStream input, final OutputStream output) throws IOException {
        final long count = copyLarge(input, output, new byte[4096]);
        // Totals above Integer.MAX_VALUE are reported as -1 rather than as a truncated int.
        if (count > Integer.MAX_VALUE) {
            return -1;
        }
        return (int) count;
    }


    private static long copyLarge(final InputStream input, final OutputStream output, final byte[] buffer) throws IOException {
        long count = 0;

        // read returns -1 at end of stream. Each chunk writes only the n bytes actually read, so a
        // partly filled last buffer adds no stale bytes.
        for (int n = input.read(buffer); -1 != n; n = input.read(buffer)) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }
}
