package com.lanvozo.andrognito.filesModule.fileEncryption;

import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

/**
 * The stream that decrypts a vault file as it is read.
 */
public class AndrognitoCipherInputStream extends CipherInputStream {

    public AndrognitoCipherInputStream(InputStream inputStream, Cipher cipher) {
        super(inputStream, cipher);
    }
}
