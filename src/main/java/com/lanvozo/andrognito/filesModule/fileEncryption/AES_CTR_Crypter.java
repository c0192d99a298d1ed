/*
 * Passes a vault path, a passphrase and the cipher name "AES/CTR/NoPadding" to AES_Crypter, whose
 * constructor may throw InvalidKeyException.
 */
package com.lanvozo.andrognito.filesModule.fileEncryption;

import java.security.InvalidKeyException;

class AES_CTR_Crypter extends AES_Crypter {
    private static final String ENCRYPTION_MODE = "AES/CTR/NoPadding";

    public AES_CTR_Crypter(String vaultPath, String passphrase) throws InvalidKeyException {
        super(vaultPath, passphrase, ENCRYPTION_MODE);
    }
}
