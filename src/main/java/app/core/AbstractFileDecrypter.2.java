package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.encryptionEngine.AndrognitoHeaders;
import java.io.File;
import java.io.FileOutputStream;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import org.apache.commons.io.IOUtils;

/**
 * counter and lastValue are static, so every instance and every call reads and writes the same two
 * values.
 */
public abstract class AbstractFileDecrypter implements CipherFactory {
    private static int counter = 1;
    private static int lastValue;
    private final String algorithm;

    // Wraps the vault key with the secret key through a reflectively created cipher and
    // writes the vault header (version, salt, IV, iterations, wrapped key) to the file.
    // Exceptions from the reflective calls are unwrapped to their cause.
    private void writeVaultHeader(File vaultHeaderFile, byte[] encryptionIV, byte[] salt,
                                  int pbkdf2Iterations, Key vaultKey, SecretKey secretKey)
            throws Exception {
        try {
            // Every state step ends in % 128, which keeps counter and lastValue in 0..127. Later
            // branches test the parity of these values, so changing any added constant changes
            // which path runs.
            int state = lastValue + 0x25;
            counter = state % 128;
            String transformation = decodeString(171, '\0', 17).intern();
            state = counter + 0x67;
            lastValue = state % 128;
            state = lastValue + 0x67;
            counter = state % 128;
            Object cipher;
            try {
                Object[] getInstanceArgs = new Object[]{transformation};
                state = lastValue + 77;
                counter = state % 128;
                String cipherClassName = state % 2 != 0
                        ? decodeString(188, '\ube8a', 19).intern()
                        : decodeString(188, '\ube8a', 98).intern();
                state = counter + 0x1b;
                lastValue = state % 128;
                Class cipherClass = Class.forName(cipherClassName);
                String getInstanceName = decodeString(28, '\uda01', 11);
                state = counter + 0x69;
                lastValue = state % 128;
                Class[] getInstanceTypes;
                if (state % 2 != 0) {
                    getInstanceTypes = new Class[0];
                } else {
                    getInstanceTypes = new Class[1];
                }
                getInstanceTypes[0] = String.class;
                cipher = cipherClass.getMethod(getInstanceName.intern(), getInstanceTypes)
                        .invoke(null, getInstanceArgs);
            } catch (Throwable e) {
                // Reflective calls wrap the cipher's own exception, so its cause is thrown to let
                // callers see the real error. An error without a cause, such as a missing class or
                // method, is thrown as it is.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            state = lastValue + 0x4f;
            counter = state % 128;
            if (!vaultHeaderFile.exists()) {
                state = lastValue + 0x7b;
                counter = state % 128;
                vaultHeaderFile.createNewFile();
                state = counter + 0x2b;
                lastValue = state % 128;
            }
            FileOutputStream stream = null;
            try {
                // Opening the stream truncates an existing file, so the file ends up holding only
                // this header.
                stream = new FileOutputStream(vaultHeaderFile);
                // The same IV is stored in the header as vaultIV, so reading the header yields
                // both the IV and the wrapped key made with it.
                IvParameterSpec ivSpec = new IvParameterSpec(encryptionIV);
                state = counter + 55;
                lastValue = state % 128;
                state = lastValue + 0x35;
                counter = state % 128;
                try {
                    Object[] initArgs;
                    if (state % 2 == 0) {
                        initArgs = new Object[2];
                        initArgs[2] = ivSpec;
                        initArgs[0] = secretKey;
                    } else {
                        initArgs = new Object[3];
                        initArgs[2] = ivSpec;
                        initArgs[1] = secretKey;
                    }
                    // The three init arguments must follow the order of initTypes: the int mode,
                    // then the Key, then the AlgorithmParameterSpec.
                    initArgs[0] = 3;
                    String cipherClassName = decodeString(188, '\ube8a', 19);
                    state = counter + 0x1b;
                    lastValue = state % 128;
                    Class cipherClass = Class.forName(cipherClassName.intern());
                    String initName = decodeString(39, '\0', 4).intern();
                    state = counter + 0x61;
                    lastValue = state % 128;
                    Class[] initTypes;
                    if (state % 2 != 0) {
                        initTypes = new Class[5];
                        initTypes[1] = int.class;
                        initTypes[1] = Key.class;
                    } else {
                        initTypes = new Class[3];
                        initTypes[0] = int.class;
                        initTypes[1] = Key.class;
                    }
                    state = lastValue + 0x53;
                    counter = state % 128;
                    initTypes[2] = AlgorithmParameterSpec.class;
                    cipherClass.getMethod(initName, initTypes).invoke(cipher, initArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                state = lastValue + 0x31;
                counter = state % 128;
                if (state % 2 == 0) {
                    int divided = 79 / 0;
                }
                state = lastValue + 0x59;
                counter = state % 128;
                state = counter + 0x51;
                lastValue = state % 128;
                byte[] encryptedKey;
                try {
                    Object[] wrapArgs = new Object[]{vaultKey};
                    String cipherClassName = decodeString(188, '\ube8a', 19);
                    state = lastValue + 0x5b;
                    counter = state % 128;
                    Class cipherClass;
                    String wrapName;
                    if (state % 2 == 0) {
                        cipherClass = Class.forName(cipherClassName.intern());
                        wrapName = decodeString(12565, '\u2bc3', 5);
                    } else {
                        cipherClass = Class.forName(cipherClassName.intern());
                        wrapName = decodeString(302, '\u2bc3', 4);
                    }
                    // wrap returns the wrapped form of vaultKey as bytes, and those bytes are what
                    // the header stores as the encrypted AES key.
                    Object wrapped = cipherClass.getMethod(wrapName.intern(), Key.class)
                            .invoke(cipher, wrapArgs);
                    state = lastValue + 1;
                    counter = state % 128;
                    encryptedKey = (byte[]) wrapped;
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                AndrognitoHeaders.VaultHeader.Builder builder = AndrognitoHeaders.VaultHeader.newBuilder();
                // The version is fixed at 1 for every header this method writes.
                builder.setVersion(1);
                state = lastValue + 0xf;
                counter = state % 128;
                // The salt and iteration count are kept next to the wrapped key, so the header
                // carries the values it was written with.
                builder.setSalt(ByteStrings.copyFrom(salt));
                builder.setVaultIV(ByteStrings.copyFrom(encryptionIV));
                state = counter + 0x59;
                lastValue = state % 128;
                builder.setPbkdf2Iterations(pbkdf2Iterations);
                builder.setEncryptedAesKey(ByteStrings.copyFrom(encryptedKey));
                state = counter + 0x35;
                lastValue = state % 128;
                if (state % 2 == 0) {
                    builder.build().writeTo(stream);
                    stream.flush();
                } else {
                    builder.build().writeTo(stream);
                    stream.flush();
                    int length = ((Object[]) null).length;
                }
                // Syncing the descriptor pushes the written bytes to the device before close, so a
                // completed write survives a crash.
                stream.getFD().sync();
            } catch (Throwable e) {
                // The stream is closed on every failure and then the error is thrown again. The
                // success path closes it below.
                IOUtils.closeQuietly(stream);
                throw e;
            }
            IOUtils.closeQuietly(stream);
            state = counter + 0x3f;
            lastValue = state % 128;
            state = lastValue + 0x23;
            counter = state % 128;
            if (state % 2 != 0) {
                return;
            }
            int nullLength = ((Object[]) null).length;
        } catch (Throwable thrown) {
            // Whatever rethrow returns is what gets thrown, so callers only ever see that result.
            throw rethrow(thrown);
        }
    }
}
