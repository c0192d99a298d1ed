package com.lanvozo.andrognito.filesModule.fileEncryption;

import com.lanvozo.andrognito.filesModule.fileEncryption.Exceptions.AndrognitoCipherStreamException;

import java.io.File;
import java.io.FileNotFoundException;

import javax.crypto.CipherOutputStream;

/**
 * Responsible for all interactions with Cipher Streams and provide operations to be performed on
 * the file other than just encryption and decryption.
 */
public interface Crypter {

    /**
     * Returns a stream that decrypts the given encrypted file.
     */
    AndrognitoCipherInputStream getCipherInputStream(File key) throws AndrognitoCipherStreamException, FileNotFoundException;
    /**
     * The key is the plain source file; outputFileName is the name the encrypted result gets.
     */
    CipherOutputStream getCipherOutputStream(File key, String outputFileName) throws AndrognitoCipherStreamException, FileNotFoundException;
    void deleteFile(EncryptedFile key);
    String getDecryptedFileName(File key) throws AndrognitoCipherStreamException, FileNotFoundException;
}
