package com.lanvozo.andrognito.filesModule.fileEncryption;

import com.lanvozo.andrognito.backEnd.Utils;
import com.lanvozo.andrognito.filesModule.fileEncryption.Exceptions.AndrognitoCipherStreamException;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Date;

/**
 * One encrypted file of a vault, with its original name read from its header and its thumbnail.
 */
public class EncryptedFile extends AndrognitoFile {

    private final EncryptedThumbnail encryptedThumbnail;

    public EncryptedFile(File file, Crypter crypter, EncryptedThumbnail encryptedThumbnail) throws FileNotFoundException {
        if (!file.exists()) throw new FileNotFoundException("Encrypted file not found: " + file);
        this.file = file;
        this.crypter = crypter;
        this.encryptedThumbnail = encryptedThumbnail;
        try {
            this.decryptedFileName = crypter.getDecryptedFileName(file);
        } catch (AndrognitoCipherStreamException e) {
            throw new FileNotFoundException("File header unreadable: " + e.getMessage());
        }
        this.fileExtension = Utils.getExtension(decryptedFileName);
        this.fileSize = humanReadableByteCount(file.length());
        this.timestamp = new Date(file.lastModified());
    }

    public EncryptedThumbnail getEncryptedThumbnail() {
        return encryptedThumbnail;
    }
}
