package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.encryptionEngine.AndrognitoHeaders;
import com.lanvozo.andrognito.features.fileEncrypt.encryptionEngine.exceptions.AndrognitoCipherStreamException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * Builds a decrypting stream for a file, using the transformation and key held here and the IV
 * stored in the file's separate header file.
 */
public abstract class AbstractFileDecrypter implements CipherFactory {
    // Counters that pick the branches below; other members advance them as well.
    private static int seedCounter = 1;
    private static int stepCounter;
    private final SecureRandom random = new SecureRandom();
    private final String algorithm;
    private final String transformation;
    private SecretKey secretKey;

    @Override
    public CipherStream openDecryptStream(File file) throws AndrognitoCipherStreamException, FileNotFoundException {
        try {
            // The counters are kept in 0..127 by the modulo. The parity of each derived step picks
            // a branch. With seedCounter at 1, stepCounter becomes 48, step becomes 145 (odd) and
            // seedCounter becomes 17.
            stepCounter = (seedCounter + 9) % 128;
            String cipherTransformation = transformation;
            stepCounter = (seedCounter + 47) % 128;
            int step = stepCounter + 97;
            seedCounter = step % 128;
            Cipher cipher;
            try {
                Object[] factoryArgs;
                int classNameOffset;
                if (step % 2 != 0) {
                    factoryArgs = new Object[]{cipherTransformation};
                    classNameOffset = 188;
                } else {
                    factoryArgs = new Object[0];
                    factoryArgs[1] = cipherTransformation;
                    classNameOffset = 24728;
                }
                step = stepCounter + 95;
                seedCounter = step % 128;
                Class cipherClass;
                int methodNameOffset;
                if (step % 2 == 0) {
                    cipherClass = Class.forName(decodeString(classNameOffset, '\ube8a', 20).intern());
                    methodNameOffset = 51;
                } else {
                    cipherClass = Class.forName(decodeString(classNameOffset, '\ube8a', 19).intern());
                    methodNameOffset = 28;
                }
                step = seedCounter + 3;
                stepCounter = step % 128;
                String factoryMethodName;
                Class[] factoryTypes;
                int typeIndex;
                if (step % 2 == 0) {
                    factoryMethodName = decodeString(methodNameOffset, '\uda01', 11).intern();
                    factoryTypes = new Class[1];
                    typeIndex = 0;
                } else {
                    factoryMethodName = decodeString(methodNameOffset, '\uda01', 32).intern();
                    factoryTypes = new Class[0];
                    typeIndex = 1;
                }
                factoryTypes[typeIndex] = String.class;
                // Static factory call, with no receiver, taking the transformation as its single
                // String argument. The result must be a Cipher instance.
                cipher = (Cipher) cipherClass.getMethod(factoryMethodName, factoryTypes).invoke(null, factoryArgs);
            } catch (Throwable thrown) {
                Throwable cause = thrown.getCause();
                try {
                    throw cause != null ? cause : thrown;
                } catch (NoSuchAlgorithmException e) {
                    throw new AndrognitoCipherStreamException(decodeString(306, '\uf770', 31).intern());
                } catch (NoSuchPaddingException e) {
                    throw new AndrognitoCipherStreamException(decodeString(337, '\ubecc', 27).intern());
                }
            }
            seedCounter = (stepCounter + 117) % 128;

            // The header file sits beside the file, named by the parent, a configured infix and the file's name.
            StringBuilder builder = new StringBuilder().append(file.getParent());
            Object config;
            try {
                config = ((Class) FileUtility.resolveClass(28, 4, '\u94c4')).getMethod("\u02ce", null)
                        .invoke(null, null);
            } catch (Throwable thrown) {
                Throwable cause = thrown.getCause();
                throw cause != null ? cause : thrown;
            }
            String pathInfix;
            try {
                pathInfix = (String) ((Class) FileUtility.resolveClass(28, 4, '\u94c4'))
                        .getMethod("\u02ca\u141d", null).invoke(config, null);
            } catch (Throwable thrown) {
                Throwable cause = thrown.getCause();
                throw cause != null ? cause : thrown;
            }
            // No separator is inserted between the parent and the infix, so the infix must begin
            // with one. A file without a parent yields the text "null" as the prefix.
            File headerFile = new File(builder.append(pathInfix).append(file.getName()).toString());
            stepCounter = (seedCounter + 79) % 128;
            // This fails before the data file is opened, so a missing header leaves no stream
            // open.
            if (!headerFile.exists()) {
                throw new FileNotFoundException(decodeString(491, '\0', 22).intern());
            }
            AndrognitoHeaders.FileHeader header;
            // The header stream is closed whether or not parsing succeeds. A read or parse failure
            // surfaces as AndrognitoCipherStreamException.
            try (FileInputStream headerStream = new FileInputStream(headerFile)) {
                header = AndrognitoHeaders.FileHeader.parseFrom(headerStream);
            } catch (IOException e) {
                throw new AndrognitoCipherStreamException(decodeString(513, '\uc9f2', 25).intern());
            }
            stepCounter = (seedCounter + 97) % 128;

            SecretKey key = secretKey;
            // The IV must be the one recorded at encryption time, or the decrypted bytes are
            // wrong.
            IvParameterSpec spec = new IvParameterSpec(header.getFileIV().toByteArray());
            seedCounter = (stepCounter + 101) % 128;
            stepCounter = (seedCounter + 109) % 128;
            try {
                // The argument slots follow setupTypes: int, Key, AlgorithmParameterSpec.
                Object[] setupArgs = new Object[3];
                setupArgs[2] = spec;
                setupArgs[1] = key;
                seedCounter = (stepCounter + 47) % 128;
                // 2 is Cipher.DECRYPT_MODE.
                setupArgs[0] = 2;
                step = seedCounter + 27;
                stepCounter = step % 128;
                Class setupClass;
                int setupNameOffset;
                if (step % 2 == 0) {
                    setupClass = Class.forName(decodeString(188, '\ube8a', 19).intern());
                    setupNameOffset = 39;
                } else {
                    setupClass = Class.forName(decodeString(188, '\ube8a', 24).intern());
                    setupNameOffset = 82;
                }
                step = seedCounter + 3;
                stepCounter = step % 128;
                String setupMethodName;
                if (step % 2 == 0) {
                    setupMethodName = decodeString(setupNameOffset, '\0', 4).intern();
                } else {
                    setupMethodName = decodeString(setupNameOffset, '\0', 5).intern();
                }
                Class[] setupTypes = new Class[3];
                setupTypes[0] = int.class;
                setupTypes[1] = Key.class;
                setupTypes[2] = AlgorithmParameterSpec.class;
                Method setupMethod = setupClass.getMethod(setupMethodName, setupTypes);
                seedCounter = (stepCounter + 11) % 128;
                // This initializes the cipher created above, so it must run before the cipher is
                // handed to CipherStream.
                setupMethod.invoke(cipher, setupArgs);
            } catch (Throwable thrown) {
                Throwable cause = thrown.getCause();
                try {
                    throw cause != null ? cause : thrown;
                } catch (InvalidKeyException e) {
                    throw new AndrognitoCipherStreamException(decodeString(365, '\uc5d1', 23).intern());
                } catch (InvalidAlgorithmParameterException e) {
                    throw new AndrognitoCipherStreamException(decodeString(388, '\0', 28).intern());
                }
            }
            stepCounter = (seedCounter + 83) % 128;

            // The data file is opened only after the cipher has been initialized.
            FileInputStream input = new FileInputStream(file);
            Object bufferConfig;
            try {
                bufferConfig = ((Class) FileUtility.resolveClass(28, 4, '\u94c4'))
                        .getMethod("\u02ce", null).invoke(null, null);
            } catch (Throwable thrown) {
                Throwable cause = thrown.getCause();
                throw cause != null ? cause : thrown;
            }
            Integer bufferSize;
            try {
                bufferSize = (Integer) ((Class) FileUtility.resolveClass(28, 4, '\u94c4'))
                        .getMethod("\u02c8", null).invoke(bufferConfig, null);
            } catch (Throwable thrown) {
                Throwable cause = thrown.getCause();
                throw cause != null ? cause : thrown;
            }
            // A null size fails on unboxing, and a size of zero or less makes BufferedInputStream
            // throw IllegalArgumentException.
            BufferedInputStream bufferedInput = new BufferedInputStream(input, bufferSize);
            CipherStream cipherStream = new CipherStream(bufferedInput, cipher);
            seedCounter = (stepCounter + 79) % 128;
            return cipherStream;
        } catch (Throwable undeclared) {
            // Every throwable escaping the body, checked or not, passes through rethrow.
            throw rethrow(undeclared);
        }
    }
}
