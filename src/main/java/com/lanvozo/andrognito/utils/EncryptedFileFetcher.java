/*
 * Supplies Glide with the decrypted contents of one EncryptedFile2 as an InputStream. loadData
 * opens the stream through openStream, which keeps it in the stream field, and cleanup or cancel
 * later closes that field and clears it. getId gives the name of the underlying file, so files in
 * different folders with the same name get the same id. The static counters are shared by every
 * fetcher and changed on each call, but never alter a result.
 */
package com.lanvozo.andrognito.utils;

import android.support.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

import app.core.CipherInputStream;
import app.core.EncryptedFile2;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

class EncryptedFileFetcher implements DataFetcher {
    // Every update keeps evenCounter even and oddCounter odd, so the branches that throw are never taken.
    private static int evenCounter;
    private static int oddCounter = 1;
    /**
     * Holds the stream that openStream last returned, so cancel can close it; null before loading
     * and after a successful close.
     */
    private InputStream stream;
    final EncryptedFileLoaderFactory factory;
    final EncryptedFile2 file;

    EncryptedFileFetcher(EncryptedFileLoaderFactory factory, EncryptedFile2 file) {
        this.factory = factory;
        this.file = file;
    }

    @Override
    public Object loadData(Priority priority) throws Exception {
        int next = oddCounter + 105;
        evenCounter = next % 128;
        // The caller gets the same object that is kept in the stream field, so Glide reads from it
        // and cleanup later closes it.
        InputStream inputStream = openStream(priority);
        if (next % 2 != 0) {
            int unreachable = 67 / 0;
        }
        return inputStream;
    }

    public InputStream openStream(Priority priority) throws Exception {
        oddCounter = (evenCounter + 55) % 128;
        CipherInputStream inputStream = this.file.openInputStream();
        this.stream = inputStream;
        evenCounter = (oddCounter + 17) % 128;
        return inputStream;
    }

    @Override
    public void cleanup() {
        int next = oddCounter + 119;
        evenCounter = next % 128;
        // Cleanup hands off to cancel, so the stream is closed in one place.
        cancel();
        if (next % 2 != 0) {
            int unreachable = ((Object[]) null).length;
        }
        oddCounter = (evenCounter + 41) % 128;
    }

    @Override
    @NonNull
    public String getId() {
        int next = evenCounter + 105;
        oddCounter = next % 128;
        // Only the file name is used, not its folder path.
        String name = this.file.getFile().getName();
        if (next % 2 == 0) {
            int unreachable = ((Object[]) null).length;
        }
        oddCounter = (evenCounter + 45) % 128;
        return name;
    }

    @Override
    public void cancel() {
        int next = evenCounter + 11;
        oddCounter = next % 128;
        if (next % 2 == 0) {
            int unreachable = 51 / 0;
        }
        // Null if nothing was opened or it was already closed, so a second cancel after cleanup
        // does nothing.
        if (this.stream != null) {
            try {
                this.stream.close();
                this.stream = null;
                evenCounter = (oddCounter + 71) % 128;
            } catch (IOException e) {
                // A stream that fails to close is left as it is.
            }
        }
        next = evenCounter + 37;
        oddCounter = next % 128;
        if (next % 2 == 0) {
            ((EncryptedFileFetcher) null).hashCode();
        }
    }
}
