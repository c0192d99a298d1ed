/*
 * Decrypts the encrypted source held in the file field into a plain output file. Each destination
 * choice, whether a suffixed unique name, a caller path or a media-directory path from FileSizes,
 * goes through decryptToFile. decryptToFile streams the data through the decryptor and reports
 * start, progress, completion or error codes to an optional listener. After a caught exception it
 * deletes the output. The inProgress flag is raised for each decryptToFile call, and
 * openInputStream gives direct stream access to the same decrypted contents.
 */
package app.core;

import android.support.annotation.Nullable;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Date;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;

public abstract class EncryptedFile implements Serializable {

    /**
     * Supplies the decrypting stream over the encrypted source for both decryptToFile and
     * openInputStream.
     */
    protected CipherFactory decryptor;
    protected String fileName;
    protected String key;
    protected String tag;
    protected Date date;
    /**
     * True only while decryptToFile runs; every exit path of that method, including a rethrown
     * error, sets it back to false.
     */
    protected boolean inProgress;

    /**
     * Encrypted source; its length is the total the listener receives in onStart.
     */
    protected File file;

    public String getFileName() {
        return this.fileName;
    }

    public File getFile() {
        return this.file;
    }

    /**
     * Returns null when FileSizes gives no directory; otherwise returns the decrypted file under
     * that directory named after fileName, or null if decryption fails.
     */
    @Nullable
    public File findUniqueFile(ProgressListener progressListener) {
        File existingFile = FileSizes.getExistingFile();
        if (existingFile == null) {
            return null;
        }
        File file = new File(existingFile + "/" + this.fileName);
        String dottedExtension = FileSizes.getDottedExtension(file.getName());
        // Each pass strips the extension from the latest candidate, so suffixes stack: if the
        // dotted extension is ".txt" and both "a.txt" and "a_1.txt" exist, the third candidate is
        // "a_1_2.txt", not "a_2.txt".
        int counter = 0;
        // Appends "_<n>" to the current name until no file with that name exists
        while (file.exists()) {
            StringBuilder sb = new StringBuilder();
            sb.append(FilenameUtils.removeExtension(file.getName()));
            sb.append("_");
            counter++;
            sb.append(counter);
            String sb2 = sb.toString();
            String parent = file.getParent();
            StringBuilder sb3 = new StringBuilder();
            sb3.append(sb2);
            sb3.append(dottedExtension);
            file = new File(parent, sb3.toString());
        }
        return decryptToFile(file, progressListener);
    }

    /**
     * Runs the same collision loop as findUniqueFile, starting from a full path given by the
     * caller; a null result can only come from a failed decryption.
     */
    public File uniquifyPath(String str, ProgressListener progressListener) {
        File file = new File(str);
        String name = file.getName();
        String dottedExtension = FileSizes.getDottedExtension(name);

        int counter = 0;
        while (file.exists()) {
            StringBuilder sb = new StringBuilder();
            sb.append(FilenameUtils.removeExtension(file.getName()));
            sb.append("_");
            counter++;
            sb.append(counter);
            String sb2 = sb.toString();
            String parent = file.getParent();
            StringBuilder sb3 = new StringBuilder();
            sb3.append(sb2);
            sb3.append(dottedExtension);
            file = new File(parent, sb3.toString());
        }
        return decryptToFile(file, progressListener);
    }

    /**
     * Does not check for an existing file, so a file already at that name is truncated when
     * decryptToFile opens its FileOutputStream.
     */
    @Nullable
    public File findFileInCache(String str, ProgressListener progressListener) {
        File createMediaDir = FileSizes.createMediaDir();
        if (createMediaDir == null) {
            return null;
        }
        File file = new File(createMediaDir + "/" + str);
        return decryptToFile(file, progressListener);
    }

    /**
     * Builds the path like findFileInCache with ".zip" appended to the given name, and returns
     * null when there is no media directory.
     */
    @Nullable
    public File findZipFile(String str, ProgressListener progressListener) {
        File createMediaDir = FileSizes.createMediaDir();
        if (createMediaDir != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(createMediaDir);
            sb.append("/");
            sb.append(str);
            sb.append(".zip");
            return decryptToFile(new File(sb.toString()), progressListener);
        }
        return null;
    }

    /**
     * Returns the given file on success and null after any caught exception, so callers must check
     * for null.
     */
    public File decryptToFile(File file, ProgressListener progressListener) {
        this.inProgress = true;
        File sourceFile = getFile();
        CipherInputStream inputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                // Buffer sizes are read from a class that is resolved at runtime
                Object settings;
                try {
                    // Each buffer size comes from two reflective calls: a static no-argument
                    // method supplies an object, then a getter on that object returns the size.
                    // The output buffer and the read buffer use different getters.
                    settings = ((Class<?>) ReflectionLoader.loadClass(28, 4, '\u94c4'))
                            .getMethod("\u02ce", (Class<?>[]) null).invoke(null, (Object[]) null);
                } catch (Throwable t) {
                    // Reflection wraps exceptions thrown by the invoked method, so the cause is
                    // rethrown when present and the catches below see the real exception type.
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                Integer outputBufferSize;
                try {
                    outputBufferSize = (Integer) ((Class<?>) ReflectionLoader.loadClass(28, 4, '\u94c4'))
                            .getMethod("\u02c8", (Class<?>[]) null).invoke(settings, (Object[]) null);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                int intValue = outputBufferSize;
                bufferedOutputStream = new BufferedOutputStream(fileOutputStream, intValue);
                inputStream = this.decryptor.decrypt(sourceFile);
                if (progressListener != null) {
                    // The onStart total is the encrypted source length, while onProgress counts
                    // decrypted bytes written, so the final progress value need not equal it.
                    progressListener.onStart(this.file.length());
                }
                Object readSettings;
                try {
                    readSettings = ((Class<?>) ReflectionLoader.loadClass(28, 4, '\u94c4'))
                            .getMethod("\u02ce", (Class<?>[]) null).invoke(null, (Object[]) null);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                Integer readBufferSize;
                try {
                    readBufferSize = (Integer) ((Class<?>) ReflectionLoader.loadClass(28, 4, '\u94c4'))
                            .getMethod("\u02bc\u0971", (Class<?>[]) null).invoke(readSettings, (Object[]) null);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                byte[] buffer = new byte[readBufferSize.intValue()];
                long total = 0L;
                int read;
                // The loop ends at end of stream, when read returns -1.
                while ((read = inputStream.read(buffer)) > 0) {
                    bufferedOutputStream.write(buffer, 0, read);
                    // Flushing each chunk puts it on disk before the running total is reported.
                    bufferedOutputStream.flush();
                    total += (long) read;
                    if (progressListener != null) {
                        progressListener.onProgress(total);
                    }
                }
                if (progressListener != null) {
                    progressListener.onComplete(sourceFile, file);
                }
                IOUtils.closeQuietly(inputStream);
                IOUtils.closeQuietly(bufferedOutputStream);
                this.inProgress = false;
                return file;
            } catch (FileNotFoundException e) {
                // Any FileNotFoundException lands here, including one from opening the output
                // file, and the listener gets code 2.
                ErrorHandler.report(e);
                Logger.error("Encrypted File is missing %s", e.getMessage());
                if (progressListener != null) {
                    progressListener.onError(2);
                }
                IOUtils.closeQuietly(inputStream);
                IOUtils.closeQuietly(bufferedOutputStream);
                this.inProgress = false;
            } catch (IOException e2) {
                ErrorHandler.report(e2);
                Logger.error("IO Exception while decrypting %s", e2.getMessage());
                String message = e2.getMessage();
                // An IOException whose message contains "Pad block corrupted" maps to listener
                // code 0; other IOExceptions only print a stack trace and give the listener no
                // callback.
                if (message != null && message.contains("Pad block corrupted")) {
                    if (progressListener != null) {
                        progressListener.onError(0);
                    }
                } else {
                    e2.printStackTrace();
                }
                IOUtils.closeQuietly(inputStream);
                IOUtils.closeQuietly(bufferedOutputStream);
                this.inProgress = false;
            } catch (Exception e3) {
                // Other exceptions are reported and printed but give the listener no callback.
                ErrorHandler.report(e3);
                e3.printStackTrace();
                IOUtils.closeQuietly(inputStream);
                IOUtils.closeQuietly(bufferedOutputStream);
                this.inProgress = false;
            }
        } catch (Throwable th) {
            // The inner catches take every Exception, so only other throwables such as Errors
            // reach here. They propagate without the output file being deleted.
            this.inProgress = false;
            throw EncryptedFile.<RuntimeException>sneakyThrow(th);
        }
        // Remove the partially written output after a failure
        if (file != null) {
            FileSizes.deleteFile(file, false);
        }
        return null;
    }

    /**
     * Returns null when the decryptor throws, after reporting both the exception and a fixed
     * message.
     */
    public CipherInputStream openInputStream() {
        try {
            return this.decryptor.decrypt(getFile());
        } catch (Exception e) {
            ErrorHandler.report(e);
            ErrorHandler.report("Error reading file stream!");
            return null;
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so checked throwables pass the
        // compiler. The method never returns normally; its return type only lets callers write a
        // throw statement.
        throw (T) thrown;
    }
}
