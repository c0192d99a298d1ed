/*
 * Builds EncryptedFile objects, either by loading an existing encrypted file from a vault
 * directory or by encrypting a plain file into one. Both paths share a naming scheme: a thumbnail
 * lives beside the encrypted file with the prefix "._th_", and its metadata with the prefix ".__".
 * Creating a file records it in the files database, streams its bytes through the Crypter's cipher
 * output stream under a fresh UUID name while reporting progress, then writes an encrypted JPEG
 * thumbnail. One shared instance is reached through getInstance.
 */
package com.lanvozo.andrognito.filesModule.fileEncryption;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.Log;

import com.lanvozo.andrognito.Andrognito;
import com.lanvozo.andrognito.backEnd.FilesDatabaseHelper;
import com.lanvozo.andrognito.backEnd.Utils;
import com.lanvozo.andrognito.filesModule.fileEncryption.Exceptions.AndrognitoCipherStreamException;
import com.lanvozo.andrognito.filesModule.fileEncryption.Exceptions.AndrognitoFileException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.UUID;

import javax.crypto.CipherOutputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/**
 * Used to load the file objects and create all encrypted files.
 */
@SuppressWarnings("WeakerAccess")
public class EncryptionFactory {

    /**
     * Created when the class loads, so getInstance needs no locking or null check.
     */
    private static final EncryptionFactory INSTANCE = new EncryptionFactory();

    /**
     * @return The only instance of this class.
     */
    public static EncryptionFactory getInstance() {
        return INSTANCE;

    }

    /**
     * Fails with FileNotFoundException unless the ".__" metadata sibling exists. The thumbnail is
     * optional, and null is passed to EncryptedFile when it is absent.
     */
    public EncryptedFile loadEncryptedFile(File fileKey, Crypter decrypter) throws FileNotFoundException {
        EncryptedFile encryptedFile;
        EncryptedThumbnail encryptedThumbnail;

        // For fileKey /vault/abc these resolve to /vault/._th_abc and /vault/.__abc.
        File thumbnailPath = new File(fileKey.getParent() + "/._th_" + fileKey.getName());
        File fileMetaFile = new File(fileKey.getParent() + "/.__" + fileKey.getName());
        if (!fileMetaFile.exists()) {
            Log.d("Andrognito", "File meta not found");
            throw new FileNotFoundException("File meta not found!");
        }

        if (thumbnailPath.exists()) {
            encryptedThumbnail = new EncryptedThumbnail(thumbnailPath, decrypter);
            encryptedFile = new EncryptedFile(fileKey, decrypter, encryptedThumbnail);
        } else
            encryptedFile = new EncryptedFile(fileKey, decrypter, null);
        return encryptedFile;
    }

    /**
     * Creates a new EncryptedFile object from an unencrypted file.
     *
     * @param unencryptedFileKey The file to encrypt.
     * @param encrypter         The Encrypter object to use to encrypt the file.
     * @return The newly created EncryptedFile object.
     * @throws AndrognitoFileException If something went wrong while encrypting the file.
     */
    public EncryptedFile createNewEncryptedFile(File unencryptedFileKey, Crypter encrypter, Vault vault, CryptStateListener stateListener) throws AndrognitoFileException {

        // The encrypted file is named by a random UUID. The loop below redraws the UUID until no
        // file of that name exists in the vault directory, so an existing file is never
        // overwritten.
        String outputFileName = UUID.randomUUID().toString();
        File outputKoFile = new File(vault.getPath() + "/" + outputFileName);
        while (outputKoFile.exists()) {
            Log.d("Andrognito", "Output file name already exists. Trying new file name!");
            outputFileName = UUID.randomUUID().toString();
            outputKoFile = new File(vault.getPath() + "/" + outputFileName);
        }
        String fileType = Utils.getFileType(unencryptedFileKey);


        // The database row is written and closed before any encryption starts. It maps the vault
        // and the UUID name back to the original name, absolute path, type and size, with IS_FAV
        // stored as the string "false".
        FilesDatabaseHelper helper = new FilesDatabaseHelper(Andrognito.context);
        SQLiteDatabase sqLiteDatabase = helper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(FilesDatabaseHelper.VAULT_NAME, vault.getName());
        contentValues.put(FilesDatabaseHelper.FILE_ORIGINAL_NAME, unencryptedFileKey.getName());
        contentValues.put(FilesDatabaseHelper.FILE_ENC_NAME, outputFileName);
        contentValues.put(FilesDatabaseHelper.FILE_PATH, unencryptedFileKey.getAbsolutePath());
        contentValues.put(FilesDatabaseHelper.FILE_TYPE, fileType);
        contentValues.put(FilesDatabaseHelper.FILE_SIZE, FileUtils.sizeOf(unencryptedFileKey));
        contentValues.put(FilesDatabaseHelper.IS_FAV, "false");
        sqLiteDatabase.insert(FilesDatabaseHelper.TABLE_NAME, null, contentValues);

        sqLiteDatabase.close();


        BufferedInputStream bufferedInputStream = null;
        CipherOutputStream encryptOutputStream;

        // The input is opened before the cipher stream. If either step fails, the input is closed
        // quietly, since it may still be null, and the error is rethrown as
        // AndrognitoFileException.
        try {
            bufferedInputStream = new BufferedInputStream(new FileInputStream(unencryptedFileKey), 4096);
            encryptOutputStream = encrypter.getCipherOutputStream(unencryptedFileKey, outputFileName);
        } catch (FileNotFoundException ex) {
            IOUtils.closeQuietly(bufferedInputStream);
            Log.d("Andrognito", this.getClass().getName() + ": File not found!");
            throw new AndrognitoFileException("File not found!");
        } catch (AndrognitoCipherStreamException ex) {
            IOUtils.closeQuietly(bufferedInputStream);
            Log.d("Andrognito", this.getClass().getName() + ": AndrognitoCipherStreamException: " + ex.getMessage());
            throw new AndrognitoFileException("AndrognitoCipherStreamException: " + ex.getMessage());
        }

        try {
            // The maximum is the source length in bytes, and updateProgress receives the running
            // total. For example, reads of 40960, 40960 and 18080 bytes report 40960, 81920 and
            // 100000.
            stateListener.setMax((int) unencryptedFileKey.length());
            int read;
            byte[] buffer = new byte[40960];
            int totalRead = 0;
            // If the Crypter returns a null stream, no bytes are copied, but the thumbnail and
            // EncryptedFile are still built.
            if (encryptOutputStream != null) {
                while ((read = bufferedInputStream.read(buffer)) != -1) {
                    encryptOutputStream.write(buffer, 0, read);
                    totalRead += read;
                    stateListener.updateProgress(totalRead);
                }
            }
        } catch (IOException ex) {
            Log.d("Andrognito", this.getClass().getName() + ": IOException while encrypting file!");
            throw new AndrognitoFileException("IOException while encrypting file!");
        } finally {
            try {
                // Finished is reported whether or not copying succeeded. Closing the
                // CipherOutputStream is what writes the cipher's final block, so the encrypted
                // output is complete only after this close.
                stateListener.Finished();
                bufferedInputStream.close();
                if (encryptOutputStream != null)
                    encryptOutputStream.close();
            } catch (IOException e) {
                Log.d("Andrognito", this.getClass().getName() + ": IOException while closing IO streams");
            }
        }

        // Uses the "._th_" prefix that loadEncryptedFile looks for.
        File thumbnailOutputFile = new File(vault.getPath() + "/._th_" + outputFileName);
        createThumbnail(unencryptedFileKey, thumbnailOutputFile, encrypter);
        // The thumbnail object is built even when createThumbnail wrote nothing.
        EncryptedThumbnail encryptedThumbnail = new EncryptedThumbnail(thumbnailOutputFile, encrypter);
        try {
            return new EncryptedFile(outputKoFile, encrypter, encryptedThumbnail);
        } catch (FileNotFoundException e) {
            Log.d("Andrognito", this.getClass().getName() + ": Encrypted file not found!");
            throw new AndrognitoFileException("Encrypted file not found!");
        }
    }

    /**
     * Returns false if no bitmap can be made or the cipher stream cannot be opened. It returns
     * true once the stream close has been attempted, even if that close threw.
     */
    private boolean createThumbnail(File unencryptedFile, File encryptedThumbnail, Crypter encrypter) {
        boolean successful = false;
        // First tries to decode the file as an image sampled toward 150x150. If that returns null,
        // it falls back to a video frame at MINI_KIND size.
        Bitmap bitmap = Utils.decodeSampledBitmapFromPath(unencryptedFile.getPath(), 150, 150);
        if (bitmap == null) {
            Log.d("Andrognito", "Trying to create video thumbnail for: " + unencryptedFile.getPath());
            bitmap = ThumbnailUtils.createVideoThumbnail(unencryptedFile.getPath(), MediaStore.Video.Thumbnails.MINI_KIND);
        }
        if (bitmap == null) {
            Log.d("Andrognito", "Could not create thumbnail for: " + unencryptedFile.getPath());
        } else {
            CipherOutputStream cipherOutputStream;
            try {
                // The thumbnail file serves as both the key and, by its own name, the output name.
                // The bitmap is written as JPEG at quality 90.
                cipherOutputStream = encrypter.getCipherOutputStream(encryptedThumbnail, encryptedThumbnail.getName());
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, cipherOutputStream);
            } catch (AndrognitoCipherStreamException | FileNotFoundException e) {
                // If error creating thumbnail then just return
                return successful;
            }
            try {
                cipherOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            successful = true;
        }
        return successful;
    }
}
