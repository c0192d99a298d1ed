package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanvozo.andrognito.features.fileEncrypt.encryptionEngine.exceptions.AndrognitoCipherStreamException;
import com.lanvozo.andrognito.features.fileEncrypt.encryptionEngine.exceptions.AndrognitoFileException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

/** The encrypted preview image kept next to an encrypted image or video file. */
public class EncryptedThumbnail {

    private final File file;
    private final CipherFactory cipherFactory;

    public EncryptedThumbnail(File file, CipherFactory cipherFactory) {
        this.file = file;
        this.cipherFactory = cipherFactory;
    }

    /**
     * The decrypted thumbnail, decoded at the largest power-of-two reduction whose longer side
     * is still at least {@code size} pixels.
     */
    public Bitmap getBitmap(int size) throws AndrognitoFileException {
        byte[] data;
        try (InputStream stream = cipherFactory.decrypt(file)) {
            data = IOUtils.toByteArray(stream);
        } catch (Exception e) {
            throw new AndrognitoFileException("Cannot read thumbnail: " + e.getMessage());
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (longer / (options.inSampleSize * 2) >= size) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) {
            throw new AndrognitoFileException("Thumbnail is no image");
        }
        return bitmap;
    }

    /** The thumbnail's decrypted content, as a stream. */
    public CipherInputStream getInputStream() throws AndrognitoCipherStreamException, FileNotFoundException {
        return cipherFactory.decrypt(file);
    }

    /** Whether the thumbnail file is there. */
    public boolean isAvailable() {
        return file != null && file.exists() && file.length() > 0;
    }

    @Override
    public String toString() {
        return "EncryptedThumbnail{" + file + '}';
    }
}
