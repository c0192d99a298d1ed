/*
 * Produces decrypting streams and recovers plaintext file names for stored files, and can write a
 * versioned vault header holding a wrapped key. decrypt and getFileName each create a cipher
 * through a reflectively looked-up static factory fed with the configured transformation. Each
 * then finds a header file beside the target, named from the parent path, a configured infix and
 * the file name, and parses it for an IV. It initializes the cipher for decryption with the held
 * secret key. decrypt wraps the file in a buffered cipher stream, while getFileName decrypts the
 * stored name in one call. The static counters lastValue, counter, seedCounter and stepCounter are
 * shared by every instance and rewritten modulo 128 at most steps, and their parities pick between
 * branches, so concurrent calls change each other's branch choices.
 */
package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.encryptionEngine.AndrognitoHeaders;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import javax.crypto.SecretKey;
import java.io.File;
import java.io.FileOutputStream;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import org.apache.commons.io.IOUtils;
import com.lanvozo.andrognito.features.fileEncrypt.encryptionEngine.exceptions.AndrognitoCipherStreamException;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

/**
 * Subclasses supply the key algorithm and cipher transformation through the constructor; the
 * decrypt and getFileName overrides satisfy CipherFactory.
 */
public abstract class AbstractFileDecrypter implements CipherFactory {


    /**
     * Shared with counter; the methods store it as a sum modulo 128, and decodeString reads it to
     * choose its per-call branch.
     */
    private static int lastValue;
    /**
     * Mixed into every decoded character in decodeString; because the long result is narrowed to
     * char, only its low 16 bits affect the output.
     */
    private static long mask  = -7816719316743199734L;
    /**
     * Holds 538 chars; decodeString reads windows of it addressed by a start offset and a length.
     */
    private static char[] charTable;
    private static int counter = 1;
    // Counters that pick the branches of decrypt.
    private static int seedCounter = 1;
    /**
     * Written by decrypt together with seedCounter, always as a value modulo 128.
     */
    private static int stepCounter;

    static {
        try {
            char[] tmp = new char[538];
            // Each char is assembled from two consecutive bytes in big-endian order, so the byte
            // string must supply at least 1076 bytes or the get throws before charTable is
            // assigned.
            ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer().get(tmp, 0, 538);
            charTable = tmp;
        } catch (Throwable th) {
            // A failure here aborts class initialization, so the class cannot be used afterwards
            // in the same class loader.
            throw sneakyThrow(th);
        }
    }

    private final String algorithm;
    /**
     * Passed as the single String argument to the reflective factory in decrypt and getFileName.
     */
    private final String transformation;
    private final SecureRandom random = new SecureRandom();

    /**
     * Serves as the decryption key in both decrypt and getFileName; nothing in this class checks
     * it for null before the cipher init.
     */
    private SecretKey secretKey;
    private AndrognitoHeaders.VaultHeader header;

    /**
     * Stores both strings unchecked; a bad transformation only surfaces when a cipher is first
     * requested.
     */
    protected AbstractFileDecrypter(String algorithm, String transformation) {
        this.algorithm = algorithm;
        this.transformation = transformation;
    }

    // Wraps the vault key with the secret key through a reflectively created cipher and
    // writes the vault header (version, salt, IV, iterations, wrapped key) to the file.
    // Exceptions from the reflective calls are unwrapped to their cause.
    private void writeVaultHeader(File vaultHeaderFile, byte[] encryptionIV, byte[] salt,
                                  int pbkdf2Iterations, Key vaultKey, SecretKey secretKey)
            throws Exception {
        try {
            // Each pair of lines like these adds a constant and keeps the sum modulo 128 in the
            // other shared counter; for example, lastValue 0 gives counter 37.
            int state = lastValue + 0x25;
            counter = state % 128;
            // This local shadows the transformation field, so the wrapping cipher is built from
            // the decoded string rather than from the constructor argument.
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
                // Both choices decode from offset 188 with the same key and differ only in length.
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
                // A null target means a static method is invoked; the resulting object is the
                // cipher used for init and wrap below.
                cipher = cipherClass.getMethod(getInstanceName.intern(), getInstanceTypes)
                        .invoke(null, getInstanceArgs);
            } catch (Throwable e) {
                // Reflective calls report target failures as InvocationTargetException, so the
                // cause is rethrown to surface the original exception; a throwable with no cause
                // is rethrown as is.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            state = lastValue + 0x4f;
            counter = state % 128;
            // createNewFile returns false rather than failing if the file appears in between, so a
            // race here is harmless.
            if (!vaultHeaderFile.exists()) {
                state = lastValue + 0x7b;
                counter = state % 128;
                vaultHeaderFile.createNewFile();
                state = counter + 0x2b;
                lastValue = state % 128;
            }
            FileOutputStream stream = null;
            try {
                // Opening the stream truncates any existing content, so a previous header is
                // replaced rather than appended to.
                stream = new FileOutputStream(vaultHeaderFile);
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
                    // 3 is the value of Cipher.WRAP_MODE, matching the key wrap performed next.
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
                    // The looked-up method takes (int, Key, AlgorithmParameterSpec), so the
                    // arguments must be ordered mode, key, IV spec.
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
                    // The wrap call takes one Key and its result is cast to byte[]; this is the
                    // vault key encrypted under secretKey.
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
                // The header records version 1, salt, IV, PBKDF2 iteration count and wrapped key,
                // with each byte array copied through ByteStrings.copyFrom.
                builder.setVersion(1);
                state = lastValue + 0xf;
                counter = state % 128;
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
                // Syncing the descriptor after flush forces the header bytes onto the storage
                // device before the stream is closed.
                stream.getFD().sync();
            } catch (Throwable e) {
                // closeQuietly tolerates a null stream, which covers a failure inside the
                // FileOutputStream constructor, and the original throwable is rethrown afterwards.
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
            // Whatever sneakyThrow returns is what gets thrown, so callers only ever see that result.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns a CipherInputStream that yields the decrypted contents of file. The cipher comes
     * from the reflective factory, is initialized in decrypt mode with secretKey and the header's
     * file IV, and is layered over a buffered FileInputStream sized by configuration. The caller
     * owns the returned stream and closes the underlying file through it.
     */
    @Override
    public CipherInputStream decrypt(File file) throws AndrognitoCipherStreamException, FileNotFoundException {
        try {
            stepCounter = (seedCounter + 9) % 128;
            String cipherTransformation = transformation;
            stepCounter = (seedCounter + 47) % 128;
            int step = stepCounter + 97;
            seedCounter = step % 128;
            Cipher cipher;
            try {
                Object[] factoryArgs;
                int classNameOffset;
                // The parity of step picks the argument array and the class-name offset used
                // below.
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
                // The factory signature is a single String parameter, matching factoryArgs holding
                // the transformation.
                factoryTypes[typeIndex] = String.class;
                cipher = (Cipher) cipherClass.getMethod(factoryMethodName, factoryTypes).invoke(null, factoryArgs);
            } catch (Throwable thrown) {
                Throwable cause = thrown.getCause();
                try {
                    // Rethrowing inside a try lets these catch clauses match on the original
                    // exception type after unwrapping; any other type propagates to the outer
                    // catch.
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
                // A null parameter-type array selects a no-argument method, and a null target
                // makes the call static; the returned object supplies the path infix and buffer
                // size below.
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
            // For parent "/data/v", infix X and name "a.bin" the path is "/data/v" + X + "a.bin";
            // no separator is inserted, so X must supply it, and a file with no parent contributes
            // the text "null".
            File headerFile = new File(builder.append(pathInfix).append(file.getName()).toString());
            stepCounter = (seedCounter + 79) % 128;
            if (!headerFile.exists()) {
                // A missing header is reported as FileNotFoundException, which is one of the
                // declared checked exceptions of decrypt.
                throw new FileNotFoundException(decodeString(491, '\0', 22).intern());
            }
            AndrognitoHeaders.FileHeader header;
            // try-with-resources closes the header stream whether or not parsing succeeds; an
            // IOException from opening or parsing becomes the cipher-stream exception.
            try (FileInputStream headerStream = new FileInputStream(headerFile)) {
                header = AndrognitoHeaders.FileHeader.parseFrom(headerStream);
            } catch (IOException e) {
                throw new AndrognitoCipherStreamException(decodeString(513, '\uc9f2', 25).intern());
            }
            stepCounter = (seedCounter + 97) % 128;

            SecretKey key = secretKey;
            // The IV comes from the header's file IV field, so a header written for another file
            // gives a cipher initialized with the wrong IV.
            IvParameterSpec spec = new IvParameterSpec(header.getFileIV().toByteArray());
            seedCounter = (stepCounter + 101) % 128;
            stepCounter = (seedCounter + 109) % 128;
            try {
                Object[] setupArgs = new Object[3];
                setupArgs[2] = spec;
                setupArgs[1] = key;
                seedCounter = (stepCounter + 47) % 128;
                // 2 is the value of Cipher.DECRYPT_MODE, placed first to match the int parameter
                // of the looked-up method.
                setupArgs[0] = 2;
                step = seedCounter + 27;
                stepCounter = step % 128;
                Class setupClass;
                int setupNameOffset;
                // The parity of step picks the class-name length and the method-name offset, and
                // the next parity picks the method-name length.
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
                // handed to CipherInputStream.
                setupMethod.invoke(cipher, setupArgs);
            } catch (Throwable thrown) {
                Throwable cause = thrown.getCause();
                try {
                    throw cause != null ? cause : thrown;
                } catch (InvalidKeyException e) {
                    // InvalidKeyException and InvalidAlgorithmParameterException become the
                    // cipher-stream exception with decoded messages; any other failure reaches the
                    // outer catch unchanged.
                    throw new AndrognitoCipherStreamException(decodeString(365, '\uc5d1', 23).intern());
                } catch (InvalidAlgorithmParameterException e) {
                    throw new AndrognitoCipherStreamException(decodeString(388, '\0', 28).intern());
                }
            }
            stepCounter = (seedCounter + 83) % 128;

            // The encrypted file itself is opened here; a FileNotFoundException from it leaves
            // through the outer catch with its type unchanged.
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
                // The size comes from the same configuration object as the path infix; a null
                // value fails on unboxing, and a value of zero or below makes BufferedInputStream
                // throw IllegalArgumentException.
                bufferSize = (Integer) ((Class) FileUtility.resolveClass(28, 4, '\u94c4'))
                        .getMethod("\u02c8", null).invoke(bufferConfig, null);
            } catch (Throwable thrown) {
                Throwable cause = thrown.getCause();
                throw cause != null ? cause : thrown;
            }
            BufferedInputStream bufferedInput = new BufferedInputStream(input, bufferSize);
            // The cipher must already be initialized, because CipherInputStream only feeds it the
            // bytes it reads.
            CipherInputStream cipherStream = new CipherInputStream(bufferedInput, cipher);
            seedCounter = (stepCounter + 79) % 128;
            return cipherStream;
        } catch (Throwable undeclared) {
            // Every throwable escaping the body, checked or not, passes through sneakyThrow.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Recovers the plaintext name of desFile. It finds the same header file as decrypt and creates
     * a fresh cipher, which it initializes for decryption with secretKey and the header's
     * file-name IV. It then decrypts the header's encrypted-name bytes in one call. The result is
     * decoded with the platform default charset.
     */
    @Override
    public String getFileName(File desFile)
            throws AndrognitoCipherStreamException, FileNotFoundException {
        int i = counter;
        // (i ^ 0x4c) + ((i & 0x4c) << 1) equals i + 0x4c, so i1 is counter + 75; counter 1 gives
        // 76, which is even and skips the next branch.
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
        // (a ^ b) + ((a & b) << 1) is a + b, and (c & 0x5d) + (c | 0x5d) is c + 0x5d, so lastValue
        // becomes (counter + 93) % 128.
        int i6 = (i4 ^ i5) + ((i5 & i4) << 1);
        lastValue = i6 % 128;

        // Obtain the cipher instance through reflection
        Object fileCipher;
        try {
            Object[] getInstanceArgs = new Object[]{transformationName};
            int i8 = counter;
            int i9 = i8 & 0x11;
            int i10 = -(-(i8 ^ 0x11 | i9));
            // This simplifies to counter + 17; both branches load the same class name and differ
            // only in the method-name window, offset 28 length 11 or offset 41 length 18.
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
            // The same identity gives lastValue + 9; an odd result passes String.class directly as
            // the one parameter type.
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
            // The factory is static, so the target is null; fileCipher is reached only through
            // reflection from here on.
            fileCipher = method.invoke(null, getInstanceArgs);
        } catch (Throwable e) {
            // The cause is unwrapped once, and the two provider lookup failures become the
            // cipher-stream exception; anything else is rethrown unchanged through sneakyThrow.
            Throwable thrown = e.getCause() != null ? e.getCause() : e;
            if (thrown instanceof NoSuchAlgorithmException) {
                throw new AndrognitoCipherStreamException(decodeString(306, '\uf770', 31).intern());
            }
            if (thrown instanceof NoSuchPaddingException) {
                throw new AndrognitoCipherStreamException(decodeString(337, '\ubecc', 27).intern());
            }
            throw sneakyThrow(thrown);
        }

        int i18 = counter;
        int i19 = i18 ^ 0xb;
        int i20 = (i18 & 0xb | i19) << 1;
        int i21 = -i19;
        // 2(a | b) - (a ^ b) equals a + b, so this reduces to counter + 11.
        int i22 = (i20 & i21) + (i20 | i21);
        lastValue = i22 % 128;
        StringBuilder append = new StringBuilder().append(desFile.getParent());
        Object separatorSource;
        try {
            // These two calls follow the same pattern as in decrypt but resolve the class through
            // ClassLookup.get with the same three arguments.
            separatorSource = ((Class<?>) ClassLookup.get(28, 4, '\u94c4')).getMethod("\u02ce", (Class<?>[]) null)
                    .invoke(null, (Object[]) null);
        } catch (Throwable e) {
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
        // The path is built as parent + returned string + file name, with no separator added in
        // between.
        File encryptedFile = new File(append.append(separator).append(desFile.getName()).toString());
        int i24 = counter;
        // This reduces to counter + 27, kept modulo 128.
        int i25 = ((i24 | 0x1b) << 1) - (0x1b ^ i24);
        lastValue = i25 % 128;
        if (!encryptedFile.exists()) {
            throw new FileNotFoundException(decodeString(491, '\0', 22).intern());
        }

        AndrognitoHeaders.FileHeader fileHeader;
        // Opening or parsing failures here become the same cipher-stream exception as in decrypt,
        // and the stream is closed by try-with-resources.
        try (FileInputStream fin = new FileInputStream(encryptedFile)) {
            fileHeader = AndrognitoHeaders.FileHeader.parseFrom(fin);
        } catch (IOException e) {
            throw new AndrognitoCipherStreamException(decodeString(513, '\uc9f2', 25).intern());
        }
        int i27 = counter;
        int i28 = i27 & 0x37;
        // (c & 0x37) + (c | 0x37) is c + 0x37, so i29 is counter + 55.
        int i29 = i28 + (i27 ^ 0x37 | i28);
        lastValue = i29 % 128;
        if (i29 % 2 != 0) {
            // Dereferences null on odd counter values and throws a NullPointerException
            int length = ((Object[]) null).length;
        }
        int i30 = lastValue;
        int i31 = (i30 ^ 0x7b | i30 & 0x7b) << 1;
        int i32 = -(~i30 & 0x7b | i30 & ~0x7b);
        // This reduces to lastValue + 123; for example, lastValue 10 gives counter 5 after the
        // modulo.
        int i33 = (i31 & i32) + (i32 | i31);
        counter = i33 % 128;
        SecretKey key = this.secretKey;
        // This uses the header's file-name IV, which is separate from the content IV that decrypt
        // uses.
        IvParameterSpec spec = new IvParameterSpec(fileHeader.getFileNameIV().ˎ());
        // Adding 64 and subtracting 1 gives lastValue + 63.
        int i35 = lastValue + 64 - 0 - 1;
        counter = i35 % 128;
        int i37 = counter;
        int i38 = i37 & 0x55;
        // ~-(-x) is ~x, which is -x - 1, so i39 is (c & 0x55) + (c | 0x55), that is counter + 85.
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
            // 2 is the value of Cipher.DECRYPT_MODE; with the layout mode, key, IV spec, this
            // matches the parameter types built below.
            initArgs[0] = 2;
            String cipherClassName = decodeString(188, '\ube8a', 19);
            int i43 = lastValue;
            // This reduces to lastValue + 19, and the branch picks a four-character method-name
            // window at offset 39 or 68.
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
            // This reduces to counter + 121, whose parity picks the parameter-type array.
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
            // This reduces to counter + 125.
            int i55 = (i53 ^ i54) + ((i54 & i53) << 1);
            lastValue = i55 % 128;
            initTypes[2] = AlgorithmParameterSpec.class;
            // fileCipher must be initialized here before the one-shot call below.
            cipherClass.getMethod(initName, initTypes).invoke(fileCipher, initArgs);
        } catch (Throwable e) {
            // Key and IV-spec rejections become the cipher-stream exception; other causes are
            // rethrown unchanged.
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
        // (c ^ 0x15) + 2(c & 0x15) is c + 21.
        int i57 = ((i59 | 0x15) & ~i60) - ~(i60 << 1) - 1;
        lastValue = i57 % 128;
        int i58 = lastValue;
        int i61 = (i58 ^ 0x2e) + ((i58 & 0x2e) << 1);
        // (x | -1) is -1, so this is -2 - ~x, which is x - 1; counter becomes (lastValue + 45) %
        // 128.
        int i62 = ((i61 | 0xffffffff) << 1) - ~i61;
        counter = i62 % 128;
        byte[] bytes = fileHeader.getEncryptedFileName().ˎ();
        int i63 = lastValue;
        int i64 = i63 & 0x21;
        int i65 = i63 | 0x21;
        // (a & 0x21) + (a | 0x21) is a + 33; the next step adds 15 and subtracts 2, so 13 in all.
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
                // On even parity the encrypted name bytes are the single argument and the class
                // name is decoded from offset 188.
                doFinalArgs = new Object[]{bytes};
                classNameStart = 188;
            }
            Class<?> cipherClass = Class.forName(decodeString(classNameStart, '\ube8a', 19).intern());
            int i68 = lastValue;
            int i69 = (i68 & 6) + (i68 | 6);
            // As above, i69 is lastValue + 6 and i70 is one less, so counter becomes lastValue +
            // 5.
            int i70 = ((i69 | 0xffffffff) << 1) - ~i69;
            counter = i70 % 128;
            // The method takes one byte[] and returns the decrypted bytes, so the whole name is
            // processed in a single call.
            String doFinalName = decodeString(416, '\0', 7).intern();
            Class<?>[] doFinalTypes = new Class[1];
            int i71 = lastValue + 47;
            counter = i71 % 128;
            Object result;
            // Both branches are identical; only the counter update before them depends on parity.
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
            // (a ^ 0x77) + ((a & 0x77) << 1) is a + 0x77, so counter becomes lastValue + 119.
            int i76 = (i74 ^ i75) + ((i75 & i74) << 1);
            counter = i76 % 128;
            decrypted = (byte[]) result;
        } catch (Throwable e) {
            Throwable thrown = e.getCause() != null ? e.getCause() : e;
            // Block-size and padding failures become the cipher-stream exception with their own
            // messages; other causes are rethrown unchanged.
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
        // This reduces to lastValue + 53.
        int i82 = (i80 ^ i81) + ((i81 & i80) << 1);
        counter = i82 % 128;
        // new String(byte[]) uses the platform default charset, so the name round-trips only if it
        // was encoded with a compatible charset.
        String fileName = new String(decrypted);
        int i84 = lastValue;
        int i85 = (i84 ^ 0x1d | i84 & 0x1d) << 1;
        int i86 = -(~i84 & 0x1d | i84 & ~0x1d);
        // 2(a | b) - (a ^ b) equals a + b, so counter becomes lastValue + 29.
        int i87 = ((i85 | i86) << 1) - (i86 ^ i85);
        counter = i87 % 128;
        return fileName;
    }

    /**
     * Builds a string of length chars from charTable starting at start, mixing each char with its
     * index, mask and key. lastValue only changes outside the loop, so the parity of lastValue +
     * 35 is fixed for the call and every character takes the same branch.
     */
    private static String decodeString(int start, char key, int length) {
        int i = lastValue + 39;
        counter = i % 128;
        // A length of zero returns an empty string without touching charTable.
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
            // The char at start + i2 is XORed with i2 times mask as a long and then with key, and
            // the result is narrowed to its low 16 bits. start + length must not exceed 538; for
            // example, (513, 25) reads indexes 513 to 537, the last slot.
            result[i2] = (char) (int) (charTable[start + i2] ^ i2 * mask ^ key);
            i2++;
        }
        return new String(result);
    }

    // Rethrows any throwable without wrapping it, checked or not
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
