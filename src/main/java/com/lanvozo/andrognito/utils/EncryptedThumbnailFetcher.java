/*
 * Glide data fetcher for the decrypted thumbnail stream of one EncryptedFileContainer. loadData
 * delegates to openStream, which goes from the container to its encrypted file and then to its
 * thumbnail. openStream keeps the CipherInputStream so that cancel, which cleanup also calls, can
 * close it. getId returns the container's international file path, which Glide uses to identify
 * the data. The static counters are shared by every fetcher instance, so one fetcher's calls shift
 * the parity that the others see.
 */
package com.lanvozo.andrognito.utils;

import android.support.annotation.NonNull;

import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileContainer;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;

import java.io.IOException;
import java.io.InputStream;

import com.bumptech.glide.Priority;
import app.core.CipherInputStream;
import app.core.EncryptedThumbnail;
import app.core.EncryptedFile2;
import com.bumptech.glide.load.data.DataFetcher;

class EncryptedThumbnailFetcher implements DataFetcher {
    // Counters stepped on every call; an unexpected parity makes the call fail.
    private static int flowStep;
    private static int flowState = 1;
    private InputStream inputStream;
    final EncryptedThumbnailLoaderFactory factory;
    final EncryptedFileContainer container;

    EncryptedThumbnailFetcher(EncryptedThumbnailLoaderFactory factory, EncryptedFileContainer encryptedFileContainer) {
        try {
            this.factory = factory;
            this.container = encryptedFileContainer;
        } catch (NullPointerException e) {
            throw e;
        }
    }

    @Override
    public Object loadData(Priority jobPriority) throws Exception {
        // If flowState is still 1, next is 60, which is even, so the stream comes from the final
        // openStream call.
        int next = flowState + 59;
        flowStep = next % 128;
        if (next % 2 != 0) {
            // On this branch the stream is already stored in the field, so cancel can still close
            // it after the division throws.
            InputStream stream = openStream(jobPriority);
            int unused = 62 / 0;
            return stream;
        }
        return openStream(jobPriority);
    }

    public InputStream openStream(Priority jobPriority) throws Exception {
        int next = flowState + 105;
        flowStep = next % 128;
        // A null encrypted file or thumbnail throws NullPointerException here, before any stream
        // is stored.
        EncryptedFile2 encryptedFile = this.container.getEncryptedFile();
        EncryptedThumbnail thumbnail = encryptedFile.getEncryptedThumbnail();
        CipherInputStream stream = thumbnail.getInputStream();
        flowState = (flowStep + 89) % 128;
        // Storing the stream before returning is what lets cancel release it; without this
        // the stream would never be closed here.
        this.inputStream = stream;
        flowStep = (flowState + 83) % 128;
        return stream;
    }

    @Override
    public void cleanup() {
        int next = flowStep + 93;
        flowState = next % 128;
        cancel();
        int after = flowState + 61;
        flowStep = after % 128;
        if (after % 2 != 0) {
            int unused = 58 / 0;
        }
    }

    @Override
    @NonNull
    public String getId() {
        int next = flowState + 75;
        flowStep = next % 128;
        // getId needs no open stream, since it reads only the container's database model.
        EncryptedFileDBModel dbModel = this.container.getEncryptedFileDBModel();
        String filePathInternational = dbModel.getFilePathInternational();
        if (next % 2 != 0) {
            ((Object) null).hashCode();
        }
        return filePathInternational;
    }

    @Override
    public void cancel() {
        int next = flowStep + 65;
        flowState = next % 128;
        // Only a stored stream is closed, and the field is cleared only after close succeeds, so a
        // second cancel, as cleanup makes, skips it.
        if (this.inputStream != null) {
            flowState = (flowStep + 39) % 128;
            try {
                this.inputStream.close();
                this.inputStream = null;
                flowStep = (flowState + 125) % 128;
            } catch (IOException e) {
                // Close failures are ignored; the stream reference is kept.
            }
        }
        int tail = flowState + 47;
        flowStep = tail % 128;
        if (tail % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }
}
