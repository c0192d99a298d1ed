package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.encryptionEngine.AndrognitoHeaders;
import com.lanvozo.andrognito.features.fileEncrypt.encryptionEngine.exceptions.AndrognitoCipherStreamException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * Abstract base that recovers an original file name from the header of an encrypted file, using
 * the transformation and secretKey fields. Every cipher call goes through reflection.
 */
public abstract class AbstractFileDecrypter implements CipherFactory {
    /**
     * The static counter and lastValue are shared by every instance and every call. Each
     * arithmetic block rewrites one of them, and % 128 keeps the result within -127 to 127.
     */
    private static int counter = 1;
    private static long mask = -7816719316743199734L;
    private static int lastValue;
    private static char[] charTable;
    private final String algorithm;
    private final String transformation;
    private SecretKey secretKey;

    /**
     * Steps run in a fixed order: get a cipher for the transformation, rebuild the file path,
     * parse its header, initialise the cipher with the key and the header IV, then decrypt the
     * stored name. Each later step needs the result of an earlier one.
     */
    @Override
    public String decryptFileName(File desFile)
            throws AndrognitoCipherStreamException, FileNotFoundException {
        int i = counter;
        // XOR plus twice the AND equals the sum, so this is counter + 0x4c - 1. With counter 1 the
        // result is 1 + 76 - 1 = 76.
        int i1 = (i ^ 0x4c) + ((i & 0x4c) << 1) - 0 - 1;
        lastValue = i1 % 128;
        String transformationName = transformation;
        if (i1 % 2 != 0) {
            // Dereferences null on odd counter values and throws a NullPointerException
            ((Object) null).hashCode();
        }
        int i3 = counter;
        int i4 = i3 & 0x5d;
        int i5 = -(-(i3 | 0x5d));
        // Adding (i3 & 0x5d) and (i3 | 0x5d) gives i3 + 0x5d, so counter 1 gives 94.
        int i6 = (i4 ^ i5) + ((i5 & i4) << 1);
        lastValue = i6 % 128;

        // Obtain the cipher instance through reflection
        Object fileCipher;
        try {
            // The transformation is the only argument passed to the static factory method found
            // below.
            Object[] getInstanceArgs = new Object[]{transformationName};
            int i8 = counter;
            int i9 = i8 & 0x11;
            int i10 = -(-(i8 ^ 0x11 | i9));
            int i11 = (i9 ^ i10) + ((i10 & i9) << 1);
            lastValue = i11 % 128;
            Class<?> cipherClass;
            int nameStart;
            int nameLength;
            if (i11 % 2 == 0) {
                cipherClass = Class.forName(decodeString(188, '\ube8a', 19).intern());
                nameStart = 28;
                nameLength = 11;
            } else {
                cipherClass = Class.forName(decodeString(188, '\ube8a', 19).intern());
                nameStart = 41;
                nameLength = 18;
            }
            int i17 = lastValue;
            int i15 = (i17 ^ 9) + ((i17 & 9) << 1);
            counter = i15 % 128;
            Method method;
            if (i15 % 2 != 0) {
                method = cipherClass.getMethod(decodeString(nameStart, '\uda01', nameLength).intern(), String.class);
            } else {
                String methodName = decodeString(nameStart, '\uda01', nameLength).intern();
                Class<?>[] parameterTypes = new Class[0];
                parameterTypes[0] = String.class;
                method = cipherClass.getMethod(methodName, parameterTypes);
            }
            fileCipher = method.invoke(null, getInstanceArgs);
        } catch (Throwable e) {
            // Method.invoke wraps the target's exception in InvocationTargetException. Unwrapping
            // it lets the instanceof checks see the real cause.
            Throwable thrown = e.getCause() != null ? e.getCause() : e;
            if (thrown instanceof NoSuchAlgorithmException) {
                throw new AndrognitoCipherStreamException(decodeString(306, '\uf770', 31).intern());
            }
            if (thrown instanceof NoSuchPaddingException) {
                throw new AndrognitoCipherStreamException(decodeString(337, '\ubecc', 27).intern());
            }
            // Any other failure is rethrown unchanged rather than wrapped.
            throw sneakyThrow(thrown);
        }

        int i18 = counter;
        int i19 = i18 ^ 0xb;
        int i20 = (i18 & 0xb | i19) << 1;
        int i21 = -i19;
        int i22 = (i20 & i21) + (i20 | i21);
        lastValue = i22 % 128;
        // The path is rebuilt as parent, separator, name. When desFile has no parent,
        // StringBuilder appends the text "null".
        StringBuilder append = new StringBuilder().append(desFile.getParent());
        Object separatorSource;
        try {
            // The separator comes from an instance returned by a static no-argument method, which
            // is then read through a no-argument instance method.
            separatorSource = ((Class<?>) ClassLookup.get(28, 4, '\u94c4')).getMethod("\u02ce", (Class<?>[]) null)
                    .invoke(null, (Object[]) null);
        } catch (Throwable e) {
            // Unlike the cipher steps, failures here are never mapped to
            // AndrognitoCipherStreamException.
            Throwable cause = e.getCause();
            if (cause != null) {
                throw sneakyThrow(cause);
            }
            throw sneakyThrow(e);
        }
        String separator;
        try {
            separator = (String) ((Class<?>) ClassLookup.get(28, 4, '\u94c4'))
                    .getMethod("\u02ca\u141d", (Class<?>[]) null).invoke(separatorSource, (Object[]) null);
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
                throw sneakyThrow(cause);
            }
            throw sneakyThrow(e);
        }
        File encryptedFile = new File(append.append(separator).append(desFile.getName()).toString());
        int i24 = counter;
        int i25 = ((i24 | 0x1b) << 1) - (0x1b ^ i24);
        lastValue = i25 % 128;
        // The file's existence is checked before opening it, so a missing file raises
        // FileNotFoundException instead of the header parse error.
        if (!encryptedFile.exists()) {
            throw new FileNotFoundException(decodeString(491, '\0', 22).intern());
        }

        AndrognitoHeaders.FileHeader fileHeader;
        // Only the header is read. The stream is closed as soon as parsing ends, on success or
        // failure.
        try (FileInputStream fin = new FileInputStream(encryptedFile)) {
            fileHeader = AndrognitoHeaders.FileHeader.parseFrom(fin);
        } catch (IOException e) {
            throw new AndrognitoCipherStreamException(decodeString(513, '\uc9f2', 25).intern());
        }
        int i27 = counter;
        int i28 = i27 & 0x37;
        int i29 = i28 + (i27 ^ 0x37 | i28);
        lastValue = i29 % 128;
        if (i29 % 2 != 0) {
            // Dereferences null on odd counter values and throws a NullPointerException
            int length = ((Object[]) null).length;
        }
        int i30 = lastValue;
        int i31 = (i30 ^ 0x7b | i30 & 0x7b) << 1;
        int i32 = -(~i30 & 0x7b | i30 & ~0x7b);
        int i33 = (i31 & i32) + (i32 | i31);
        counter = i33 % 128;
        SecretKey key = this.secretKey;
        // The IV stored in the header for the file name is used, so the name is decrypted with the
        // IV kept alongside it.
        IvParameterSpec spec = new IvParameterSpec(fileHeader.getFileNameIV().ˎ());
        int i35 = lastValue + 64 - 0 - 1;
        counter = i35 % 128;
        int i37 = counter;
        int i38 = i37 & 0x55;
        int i39 = i38 - ~-(-(i37 ^ 0x55 | i38)) - 1;
        lastValue = i39 % 128;

        // Initialise the cipher in mode 2 with the secret key and the file name IV
        try {
            Object[] initArgs;
            if (i39 % 2 != 0) {
                initArgs = new Object[5];
                initArgs[5] = spec;
                initArgs[1] = key;
            } else {
                initArgs = new Object[3];
                initArgs[2] = spec;
                initArgs[1] = key;
            }
            int i41 = lastValue + 107;
            counter = i41 % 128;
            // Argument order mode, key, IV must match the parameter types int, Key and
            // AlgorithmParameterSpec, or the reflective call fails.
            initArgs[0] = 2;
            String cipherClassName = decodeString(188, '\ube8a', 19);
            int i43 = lastValue;
            int i44 = (i43 ^ 0x13) + ((i43 & 0x13) << 1);
            counter = i44 % 128;
            Class<?> cipherClass;
            String initName;
            if (i44 % 2 != 0) {
                cipherClass = Class.forName(cipherClassName.intern());
                initName = decodeString(39, '\0', 4);
            } else {
                cipherClass = Class.forName(cipherClassName.intern());
                initName = decodeString(68, '\0', 4);
            }
            initName = initName.intern();
            int i46 = counter;
            int i47 = (i46 ^ 0x79 | i46 & 0x79) << 1;
            int i48 = -(i46 & ~0x79 | ~i46 & 0x79);
            int i49 = (i47 & i48) + (i47 | i48);
            lastValue = i49 % 128;
            Class<?>[] initTypes;
            if (i49 % 2 != 0) {
                initTypes = new Class[5];
                initTypes[1] = int.class;
                initTypes[1] = Key.class;
            } else {
                initTypes = new Class[3];
                initTypes[0] = int.class;
                initTypes[1] = Key.class;
            }
            int i51 = counter;
            int i52 = i51 & 0x7d;
            int i53 = (i51 ^ 0x7d | i52) << 1;
            int i54 = -(~i52 & (i51 | 0x7d));
            int i55 = (i53 ^ i54) + ((i54 & i53) << 1);
            lastValue = i55 % 128;
            initTypes[2] = AlgorithmParameterSpec.class;
            // The cipher must be initialised here before the decrypting call below uses it.
            cipherClass.getMethod(initName, initTypes).invoke(fileCipher, initArgs);
        } catch (Throwable e) {
            Throwable thrown = e.getCause() != null ? e.getCause() : e;
            if (thrown instanceof InvalidKeyException) {
                throw new AndrognitoCipherStreamException(decodeString(365, '\uc5d1', 23).intern());
            }
            if (thrown instanceof InvalidAlgorithmParameterException) {
                throw new AndrognitoCipherStreamException(decodeString(388, '\0', 28).intern());
            }
            throw sneakyThrow(thrown);
        }

        int i59 = counter;
        int i60 = i59 & 0x15;
        int i57 = ((i59 | 0x15) & ~i60) - ~(i60 << 1) - 1;
        lastValue = i57 % 128;
        int i58 = lastValue;
        int i61 = (i58 ^ 0x2e) + ((i58 & 0x2e) << 1);
        int i62 = ((i61 | 0xffffffff) << 1) - ~i61;
        counter = i62 % 128;
        // The encrypted name is read from the same header that supplied the IV.
        byte[] bytes = fileHeader.getEncryptedFileName().ˎ();
        int i63 = lastValue;
        int i64 = i63 & 0x21;
        int i65 = i63 | 0x21;
        int i66 = (i64 ^ i65) + ((i65 & i64) << 1);
        counter = i66 % 128;
        int i67 = counter + 15 - 1 - 1;
        lastValue = i67 % 128;

        // Decrypt the stored file name
        byte[] decrypted;
        try {
            Object[] doFinalArgs;
            int classNameStart;
            if (i67 % 2 != 0) {
                doFinalArgs = new Object[1];
                doFinalArgs[1] = bytes;
                classNameStart = 15403;
            } else {
                doFinalArgs = new Object[]{bytes};
                classNameStart = 188;
            }
            Class<?> cipherClass = Class.forName(decodeString(classNameStart, '\ube8a', 19).intern());
            int i68 = lastValue;
            int i69 = (i68 & 6) + (i68 | 6);
            int i70 = ((i69 | 0xffffffff) << 1) - ~i69;
            counter = i70 % 128;
            String doFinalName = decodeString(416, '\0', 7).intern();
            Class<?>[] doFinalTypes = new Class[1];
            // Both branches below make the same single-argument call with a byte[] parameter.
            int i71 = lastValue + 47;
            counter = i71 % 128;
            Object result;
            if (i71 % 2 == 0) {
                doFinalTypes[0] = byte[].class;
                result = cipherClass.getMethod(doFinalName, doFinalTypes).invoke(fileCipher, doFinalArgs);
            } else {
                doFinalTypes[0] = byte[].class;
                result = cipherClass.getMethod(doFinalName, doFinalTypes).invoke(fileCipher, doFinalArgs);
            }
            int i73 = lastValue;
            int i74 = i73 ^ 0x77;
            int i75 = (i73 & 0x77) << 1;
            int i76 = (i74 ^ i75) + ((i75 & i74) << 1);
            counter = i76 % 128;
            decrypted = (byte[]) result;
        } catch (Throwable e) {
            Throwable thrown = e.getCause() != null ? e.getCause() : e;
            if (thrown instanceof IllegalBlockSizeException) {
                throw new AndrognitoCipherStreamException(decodeString(423, '\u95c1', 19).intern());
            }
            if (thrown instanceof BadPaddingException) {
                throw new AndrognitoCipherStreamException(decodeString(442, '\0', 11).intern());
            }
            throw sneakyThrow(thrown);
        }

        int i78 = lastValue;
        int i79 = i78 & 0x35;
        int i80 = (i78 ^ 0x35 | i79) << 1;
        int i81 = -((i78 | 0x35) & ~i79);
        int i82 = (i80 ^ i81) + ((i81 & i80) << 1);
        counter = i82 % 128;
        // The bytes are decoded with the platform default charset, so a name stored under a
        // different charset can come out altered.
        String fileName = new String(decrypted);
        int i84 = lastValue;
        int i85 = (i84 ^ 0x1d | i84 & 0x1d) << 1;
        int i86 = -(~i84 & 0x1d | i84 & ~0x1d);
        int i87 = ((i85 | i86) << 1) - (i86 ^ i85);
        counter = i87 % 128;
        return fileName;
    }

    /**
     * Each output char is charTable[start + i] XOR (i * mask) XOR key, truncated to 16 bits. It
     * reads length entries starting at start, so start + length must stay within charTable.
     */
    private static String decodeString(int start, char key, int length) {
        int i = lastValue + 39;
        counter = i % 128;
        char[] result = new char[length];
        int i2 = 0;
        while (i2 < length) {
            int i3 = lastValue + 35;
            counter = i3 % 128;
            if (i3 % 2 == 0) {
                result[i2] = (char) (int) (charTable[start << i2] % (i2 ^ mask) % key);
                i2 += 106;
                continue;
            }
            result[i2] = (char) (int) (charTable[start + i2] ^ i2 * mask ^ key);
            i2++;
        }
        return new String(result);
    }

    // Rethrows any throwable without wrapping it, checked or not
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The RuntimeException return type is never produced. It lets callers write "throw
        // sneakyThrow(x)" so the compiler treats that path as ending.
        throw (T) thrown;
    }
}
