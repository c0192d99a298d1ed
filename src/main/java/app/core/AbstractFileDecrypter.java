package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.encryptionEngine.AndrognitoHeaders;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import javax.crypto.SecretKey;

public abstract class AbstractFileDecrypter implements CipherFactory {


    private static int lastValue;
    private static long mask  = -7816719316743199734L;
    private static char[] charTable;
    private static int counter = 1;

    static {
        try {
            char[] tmp = new char[538];
            ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer().get(tmp, 0, 538);
            charTable = tmp;
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    private final String algorithm;
    private final String transformation;
    private final SecureRandom random = new SecureRandom();

    private SecretKey secretKey;
    private AndrognitoHeaders.VaultHeader header;
}
