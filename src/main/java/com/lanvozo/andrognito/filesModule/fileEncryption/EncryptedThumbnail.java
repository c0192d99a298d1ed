package com.lanvozo.andrognito.filesModule.fileEncryption;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import com.lanvozo.andrognito.filesModule.fileEncryption.Exceptions.AndrognitoCipherStreamException;
import com.lanvozo.andrognito.filesModule.fileEncryption.Exceptions.AndrognitoFileException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * The encrypted thumbnail beside a vault file.
 */
public class EncryptedThumbnail {

    private final File file;
    private final Crypter crypter;

    public EncryptedThumbnail(File file, Crypter crypter) {
        this.file = file;
        this.crypter = crypter;
    }

    /** Decrypts the thumbnail scaled to size x size; null when there is none. */
    public Bitmap getThumb(int size) throws AndrognitoFileException {
        if (!file.exists()) return null;
        AndrognitoCipherInputStream in;
        try {
            in = crypter.getCipherInputStream(file);
        } catch (AndrognitoCipherStreamException | FileNotFoundException e) {
            throw new AndrognitoFileException(e.getMessage());
        }
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap == null ? null : ThumbnailUtils.extractThumbnail(bitmap, size, size);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
