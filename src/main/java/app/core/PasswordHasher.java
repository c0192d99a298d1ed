/*
 * Creates and checks salted PBKDF2 password hashes kept as "iterations:salt:hash" text. createHash
 * draws a random salt, derives a key with deriveKey and hex-encodes both with toHex.
 * verifyAgainstStored splits a stored string, decodes it with hexToBytes and re-derives with the
 * stored count and salt. It then compares the two keys with slowEquals. hashPassword and
 * verifyPassword wrap these, turning empty input or failures into null or false, and
 * hashInBackground runs the hashing on a thread pool. deriveKey reaches the key factory through
 * reflection, with class and method names built by decodeLiteral from charTable.
 */
package app.core;

import android.text.TextUtils;

import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.util.concurrent.ThreadPoolExecutor;

import javax.crypto.SecretKey;
import javax.crypto.spec.PBEKeySpec;

public class PasswordHasher {

    public interface Callback2 {
        void onResult(String hash);
    }

    // Iteration count for newly created hashes; stored hashes carry their own count
    private static final int HASH_ITERATIONS = 100000;

    // Encoded characters used by decodeLiteral
    private static char[] charTable = {'5', 'e', 'k', 'k', 'l', 'S', 'H', 'j', 'u', 't', 'r', 'q', 'N', '@', '\\', 'd', 'j',
            'k', 'l', '_', 'X', 'o', '_', 'S', 'b', 'k', 'q', 'p', 'u', '8', 'o', 'u', 'g', 'd', 'y', '|', 's', 'p',
            'q', 'm', '2', 'd', 'j', 'k', 'l', 'm', 'f', 'i', 'i', 'k', 'i', 'j', 'l', '\\'};

    /**
     * Returns null both for null or empty input and when hashing throws, so callers cannot tell
     * these cases apart.
     */
    public static String hashPassword(String password) {

        String fallbackHashed = null;

        if (!TextUtils.isEmpty(password)) {
            try {
                fallbackHashed = createHash(password.toCharArray());
            } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
                fallbackHashed = null;
            }
        }

        return fallbackHashed;
    }

    /**
     * Submits a HashCallbackTask at BACKGROUND priority to the shared pool and returns at once.
     * The callback later runs on the main thread with the hash or null.
     */
    public static void hashInBackground(
            String keyToHash,
            Callback2 callback) {

        ThreadPoolExecutor executor = ThreadPools.getInstance().getPool();

        HashCallbackTask task = new HashCallbackTask(
                TaskPriority.BACKGROUND,
                keyToHash,
                callback);

        executor.submit(task);
    }

    /**
     * Returns "iterations:salt:hash" with salt and hash in hex.
     */
    public static String createHash(char[] password) throws NoSuchAlgorithmException, InvalidKeySpecException {

        SecureRandom random = new SecureRandom();
        byte[] salt = new byte[24];
        random.nextBytes(salt);

        // The derived key has the same 24-byte length as the salt. Each is written as 48 hex
        // characters.
        byte[] hash = deriveKey(password, salt, HASH_ITERATIONS, 24);

        StringBuilder builder = new StringBuilder();
        builder.append(HASH_ITERATIONS);
        builder.append(":");
        builder.append(toHex(salt));
        builder.append(":");
        builder.append(toHex(hash));
        return builder.toString();
    }

    /**
     * Empty input on either side returns false without hashing. A malformed stored string raises
     * index or number-format exceptions, which are caught here and also give false.
     */
    public static boolean verifyPassword(
            String rawPassword,
            String storedHash) {

        boolean isValid = false;

        if (!TextUtils.isEmpty(rawPassword) && !TextUtils.isEmpty(storedHash)) {
            try {
                isValid = checkPassword(rawPassword, storedHash);
            } catch (NoSuchAlgorithmException | InvalidKeySpecException | ArrayIndexOutOfBoundsException | NumberFormatException e) {
                isValid = false;
            }
        }

        return isValid;
    }

    public static boolean checkPassword(String password, String stored)
            throws NoSuchAlgorithmException, InvalidKeySpecException, ArrayIndexOutOfBoundsException, NumberFormatException {

        return verifyAgainstStored(password.toCharArray(), stored);
    }

    public static boolean verifyAgainstStored(char[] chars, String stored)
            throws NoSuchAlgorithmException, InvalidKeySpecException, ArrayIndexOutOfBoundsException, NumberFormatException {

        // "100000:ab12:cd34" splits into three parts, and any parts after the third are ignored.
        // With fewer than three parts, parts[1] or parts[2] throws ArrayIndexOutOfBoundsException.
        String[] parts = stored.split(":");
        int iterations = Integer.parseInt(parts[0]);
        byte[] salt = hexToBytes(parts[1]);
        byte[] storedHash = hexToBytes(parts[2]);

        // Passing the stored hash length makes the new key the same size as the one being checked,
        // whatever size createHash currently uses.
        byte[] testHash = deriveKey(chars, salt, iterations, storedHash.length);

        return slowEquals(storedHash, testHash);
    }

    // Compares in time independent of where the arrays differ
    private static boolean slowEquals(byte[] a, byte[] b) {

        // XOR of the lengths makes diff nonzero when the lengths differ. The loop covers the
        // shorter array and ORs in every byte difference without exiting early. For a={1,2} and
        // b={1,3}, diff is 0|0|(2^3)=1, so the result is false.
        int diff = a.length ^ b.length;

        for (int i = 0; i < a.length && i < b.length; i++) {
            diff |= a[i] ^ b[i];
        }

        return diff == 0;
    }

    private static byte[] deriveKey(
            char[] chars,
            byte[] salt,
            int iterations,
            int keyLength)
            throws NoSuchAlgorithmException, InvalidKeySpecException {

        // PBEKeySpec takes the key length in bits, so 24 bytes becomes 192.
        PBEKeySpec spec = new PBEKeySpec(
                chars,
                salt,
                iterations,
                keyLength * 8);

        Object factory;
        try {
            // The algorithm name is the single String argument to a static factory method. That
            // method is found by name on a class loaded through Class.forName.
            Object[] args = new Object[]{"PBKDF2WithHmacSHA1"};
            String className = decodeLiteral(new byte[]{0, 1, 1, 1, 1, 0, 1, 1, 1, 1, 0, 1, 1, 1, 0, 0, 1, 1, 1, 1, 0, 0,
                    1, 1, 0, 1, 1, 1, 1}, new int[]{0, 29, 0, 0}, false);
            Class<?> factoryClass = Class.forName(className.intern());
            String methodName = decodeLiteral(new byte[]{0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 0}, new int[]{29, 11, 9, 0},
                    false);
            Method method = factoryClass.getMethod(methodName.intern(), String.class);
            factory = method.invoke(null, args);
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
                throw sneakyThrow(cause);
            }
            throw sneakyThrow(e);
        }

        SecretKey key;
        try {
            Object[] args = new Object[]{spec};
            Class<?> factoryClass = Class.forName(decodeLiteral(new byte[]{0, 1, 1, 1, 1, 0, 1, 1, 1, 1, 0, 1, 1, 1, 0,
                    0, 1, 1, 1, 1, 0, 0, 1, 1, 0, 1, 1, 1, 1}, new int[]{0, 29, 0, 0}, false).intern());
            String methodName = decodeLiteral(new byte[]{1, 0, 1, 1, 1, 1, 0, 1, 1, 1, 1, 1, 1, 0},
                    new int[]{40, 14, 0, 5}, false).intern();
            Class<?>[] parameterTypes = new Class<?>[1];
            parameterTypes[0] = KeySpec.class;
            // This call is an instance method on the factory from the first block, taking the
            // KeySpec. Its result is cast to SecretKey, and the key's encoded bytes are the
            // derived key.
            key = (SecretKey) factoryClass.getMethod(methodName, parameterTypes).invoke(factory, args);
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
                throw sneakyThrow(cause);
            }
            throw sneakyThrow(e);
        }

        return key.getEncoded();
    }

    private static byte[] hexToBytes(String hex) {

        // Reads hex digit pairs, dropping an odd trailing character and throwing
        // NumberFormatException on non-hex digits. For example, "0aff" gives {0x0a, (byte)0xff},
        // which is {10, -1}.
        byte[] bytes = new byte[hex.length() / 2];

        for (int i = 0; i < bytes.length; i++) {
            int index = i * 2;
            String str = hex.substring(
                    index,
                    index + 2);
            bytes[i] = (byte) Integer.parseInt(str, 16);
        }

        return bytes;
    }

    private static String toHex(byte[] bytes) {

        // Signum 1 reads the bytes as a positive number, and toString(16) drops leading zero
        // digits. For {0x00, 0x0f}, hex is "f" and padding is 4-1=3. The format "%03d" applied to
        // 0 gives "000", so the result is "000f".
        BigInteger bigInt = new BigInteger(1, bytes);

        String hex = bigInt.toString(16);

        int paddingLength = bytes.length * 2 - hex.length();

        if (paddingLength > 0) {
            StringBuilder builder = new StringBuilder();

            StringBuilder stringBuild = new StringBuilder();
            stringBuild.append("%0");
            stringBuild.append(paddingLength);
            stringBuild.append("d");

            String format = stringBuild.toString();

            Object[] part = new Object[1];
            part[0] = 0;

            builder.append(String.format(format, part));

            return builder.append(hex).toString();
        } else {
            return hex;
        }
    }

    private static String decodeLiteral(byte[] range, int[] info, boolean reverse) {

        // info holds, in order: a start index into charTable, the number of chars to take, a value
        // subtracted from every output char, and a left-rotation count.
        int index = info[0];
        int length = info[1];
        int offset = info[2];
        int rotation = info[3];

        char[] snippet = new char[length];
        System.arraycopy(charTable, index, snippet, 0, length);

        char[] decoded;
        if (range != null) {
            decoded = new char[length];
            char previous = 0;
            for (int i = 0; i < length; i++) {
                if (range[i] == 1) {
                    // Each output char is twice the table char plus the range bit, minus the
                    // previous output char. This makes the loop order-dependent, with previous
                    // starting at 0.
                    decoded[i] = (char) ((snippet[i] << 1) + 1 - previous);
                } else {
                    decoded[i] = (char) ((snippet[i] << 1) - previous);
                }
                previous = decoded[i];
            }
        } else {
            decoded = snippet;
        }

        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(decoded, 0, copy, 0, length);
            // Rotates left by rotation. For "abcd" with rotation 1, split is 3, and the result is
            // "bcd" followed by "a", giving "bcda".
            int split = length - rotation;
            System.arraycopy(copy, 0, decoded, split, rotation);
            System.arraycopy(copy, rotation, decoded, 0, split);
        }

        char[] result;
        if (!reverse) {
            result = decoded;
        } else {
            result = new char[length];
            for (int i = 0; i < length; i++) {
                result[i] = decoded[length - i - 1];
            }
        }

        if (offset > 0) {
            for (int i = 0; i < length; i++) {
                result[i] -= offset;
            }
        }

        return new String(result);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable is thrown unchanged, whether checked or not.
        // The RuntimeException return type lets callers write "throw sneakyThrow(...)" so the
        // compiler treats the branch as ending.
        throw (T) thrown;
    }
}
