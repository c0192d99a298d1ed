package app.core;

import java.util.Arrays;

/**
 * An immutable run of bytes, as the vault and file headers hold their salts, IVs and keys.
 */
public final class ByteStrings {

    public static final ByteStrings EMPTY = new ByteStrings(new byte[0]);

    private final byte[] bytes;

    private ByteStrings(byte[] bytes) {
        this.bytes = bytes;
    }

    /** A copy of the given bytes. */
    public static ByteStrings copyFrom(byte[] bytes) {
        return new ByteStrings(bytes.clone());
    }

    /** A copy of the bytes held. */
    public byte[] toByteArray() {
        return bytes.clone();
    }

    /** A copy of the bytes held (toByteArray). */
    public byte[] ˎ() {
        return toByteArray();
    }

    public int size() {
        return bytes.length;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ByteStrings && Arrays.equals(bytes, ((ByteStrings) o).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
