package com.lanvozo.andrognito.filesModule.fileEncryption;

import com.lanvozo.andrognito.backEnd.Config;
import com.lanvozo.andrognito.filesModule.fileEncryption.Exceptions.AndrognitoCipherStreamException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES over a vault folder. The key comes from the passphrase through PBKDF2 with the salt and
 * iteration count kept in the vault's header file (Config.VAULT_HEADER_FILENAME), which also holds
 * a check block that tells a wrong passphrase. Each encrypted file has a header beside it
 * (Config.FILE_HEADER_PREFIX + its name) with its IV and its original name, encrypted.
 */
class AES_Crypter implements Crypter {

    private static final byte[] CHECK = "ANDROGNITO_VAULT".getBytes(StandardCharsets.UTF_8);
    private static final int SALT_LENGTH = 16;
    private static final int IV_LENGTH = 16;

    private final String vaultPath;
    private final String mode;
    private final SecretKeySpec key;

    public AES_Crypter(String vaultPath, String passphrase, String mode) throws InvalidKeyException {
        this.vaultPath = vaultPath;
        this.mode = mode;
        File header = new File(vaultPath + Config.VAULT_HEADER_FILENAME);
        try {
            if (!header.exists()) {
                new File(vaultPath).mkdirs();
                byte[] salt = random(SALT_LENGTH);
                int iterations = Config.PBKDF2_ITERATIONS_MIN;
                key = deriveKey(passphrase, salt, iterations);
                byte[] iv = random(IV_LENGTH);
                DataOutputStream out = new DataOutputStream(new FileOutputStream(header));
                try {
                    out.write(salt);
                    out.writeInt(iterations);
                    out.write(iv);
                    out.write(cipher(Cipher.ENCRYPT_MODE, iv).doFinal(CHECK));
                } finally {
                    out.close();
                }
            } else {
                DataInputStream in = new DataInputStream(new FileInputStream(header));
                byte[] salt = new byte[SALT_LENGTH];
                int iterations;
                byte[] iv = new byte[IV_LENGTH];
                byte[] check;
                try {
                    in.readFully(salt);
                    iterations = in.readInt();
                    in.readFully(iv);
                    check = new byte[in.available()];
                    in.readFully(check);
                } finally {
                    in.close();
                }
                key = deriveKey(passphrase, salt, iterations);
                byte[] plain;
                try {
                    plain = cipher(Cipher.DECRYPT_MODE, iv).doFinal(check);
                } catch (GeneralSecurityException e) {
                    throw new InvalidKeyException("Wrong passphrase");
                }
                if (!MessageDigest.isEqual(plain, CHECK)) {
                    throw new InvalidKeyException("Wrong passphrase");
                }
            }
        } catch (IOException | GeneralSecurityException e) {
            if (e instanceof InvalidKeyException) throw (InvalidKeyException) e;
            throw new InvalidKeyException("Cannot open vault: " + e.getMessage());
        }
    }

    private static byte[] random(int length) {
        byte[] bytes = new byte[length];
        new SecureRandom().nextBytes(bytes);
        return bytes;
    }

    private static SecretKeySpec deriveKey(String passphrase, byte[] salt, int iterations) throws GeneralSecurityException {
        PBEKeySpec spec = new PBEKeySpec(passphrase.toCharArray(), salt, iterations, 256);
        byte[] raw = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
        return new SecretKeySpec(raw, "AES");
    }

    private Cipher cipher(int opMode, byte[] iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(mode);
        cipher.init(opMode, key, new IvParameterSpec(iv));
        return cipher;
    }

    private File headerOf(File file) {
        return new File(file.getParent() + Config.FILE_HEADER_PREFIX + file.getName());
    }

    @Override
    public AndrognitoCipherInputStream getCipherInputStream(File key) throws AndrognitoCipherStreamException, FileNotFoundException {
        byte[] iv = readHeader(key)[0];
        try {
            return new AndrognitoCipherInputStream(new FileInputStream(key), cipher(Cipher.DECRYPT_MODE, iv));
        } catch (GeneralSecurityException e) {
            throw new AndrognitoCipherStreamException(e.getMessage());
        }
    }

    @Override
    public CipherOutputStream getCipherOutputStream(File key, String outputFileName) throws AndrognitoCipherStreamException, FileNotFoundException {
        File output = new File(vaultPath + "/" + outputFileName);
        byte[] iv = random(IV_LENGTH);
        byte[] nameIv = random(IV_LENGTH);
        try {
            byte[] name = cipher(Cipher.ENCRYPT_MODE, nameIv).doFinal(key.getName().getBytes(StandardCharsets.UTF_8));
            DataOutputStream header = new DataOutputStream(new FileOutputStream(headerOf(output)));
            try {
                header.write(iv);
                header.write(nameIv);
                header.write(name);
            } finally {
                header.close();
            }
            return new CipherOutputStream(new FileOutputStream(output), cipher(Cipher.ENCRYPT_MODE, iv));
        } catch (FileNotFoundException e) {
            throw e;
        } catch (IOException | GeneralSecurityException e) {
            throw new AndrognitoCipherStreamException(e.getMessage());
        }
    }

    /** Returns the data IV and the original name read from the file's header. */
    private byte[][] readHeader(File key) throws AndrognitoCipherStreamException, FileNotFoundException {
        File header = headerOf(key);
        if (!header.exists()) throw new FileNotFoundException("File header not found: " + header);
        try {
            DataInputStream in = new DataInputStream(new FileInputStream(header));
            byte[] iv = new byte[IV_LENGTH];
            byte[] nameIv = new byte[IV_LENGTH];
            byte[] name;
            try {
                in.readFully(iv);
                in.readFully(nameIv);
                name = new byte[in.available()];
                in.readFully(name);
            } finally {
                in.close();
            }
            return new byte[][]{iv, cipher(Cipher.DECRYPT_MODE, nameIv).doFinal(name)};
        } catch (IOException | GeneralSecurityException e) {
            throw new AndrognitoCipherStreamException(e.getMessage());
        }
    }

    @Override
    public void deleteFile(EncryptedFile key) {
        File file = key.getFile();
        File thumbnail = new File(file.getParent() + Config.THUMBNAIL_PREFIX + file.getName());
        headerOf(thumbnail).delete();
        thumbnail.delete();
        headerOf(file).delete();
        file.delete();
    }

    @Override
    public String getDecryptedFileName(File key) throws AndrognitoCipherStreamException, FileNotFoundException {
        return new String(readHeader(key)[1], StandardCharsets.UTF_8);
    }
}
