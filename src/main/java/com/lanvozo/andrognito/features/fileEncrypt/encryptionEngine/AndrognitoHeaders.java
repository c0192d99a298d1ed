package com.lanvozo.andrognito.features.fileEncrypt.encryptionEngine;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.core.ByteStrings;

/**
 * The headers stored next to encrypted data, in protocol-buffer wire format: the vault header
 * (version, salt, vault IV, PBKDF2 iterations, wrapped AES key) and the file header (file IV,
 * encrypted file name and its IV). Field numbers follow the order of the fields below.
 */
public final class AndrognitoHeaders {

    private static final int WIRE_VARINT = 0;
    private static final int WIRE_BYTES = 2;

    private AndrognitoHeaders() {
    }

    /** The header of a vault. */
    public static final class VaultHeader {
        private final int version;
        private final ByteStrings salt;
        private final ByteStrings vaultIV;
        private final int pbkdf2Iterations;
        private final ByteStrings encryptedAesKey;

        private VaultHeader(Builder b) {
            this.version = b.version;
            this.salt = b.salt;
            this.vaultIV = b.vaultIV;
            this.pbkdf2Iterations = b.pbkdf2Iterations;
            this.encryptedAesKey = b.encryptedAesKey;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public int getVersion() {
            return version;
        }

        public ByteStrings getSalt() {
            return salt;
        }

        public ByteStrings getVaultIV() {
            return vaultIV;
        }

        public int getPbkdf2Iterations() {
            return pbkdf2Iterations;
        }

        public ByteStrings getEncryptedAesKey() {
            return encryptedAesKey;
        }

        /** Writes this header to the stream (the stream stays open). */
        public void writeTo(OutputStream out) throws IOException {
            writeVarintField(out, 1, version);
            writeBytesField(out, 2, salt);
            writeBytesField(out, 3, vaultIV);
            writeVarintField(out, 4, pbkdf2Iterations);
            writeBytesField(out, 5, encryptedAesKey);
        }

        /** Reads a header from the rest of the stream. */
        public static VaultHeader parseFrom(InputStream in) throws IOException {
            Builder b = newBuilder();
            int tag;
            while ((tag = readTag(in)) != 0) {
                switch (tag >>> 3) {
                    case 1: b.setVersion((int) readVarint(in)); break;
                    case 2: b.setSalt(readBytes(in)); break;
                    case 3: b.setVaultIV(readBytes(in)); break;
                    case 4: b.setPbkdf2Iterations((int) readVarint(in)); break;
                    case 5: b.setEncryptedAesKey(readBytes(in)); break;
                    default: skipField(in, tag);
                }
            }
            return b.build();
        }

        /** Collects the fields of a vault header. */
        public static final class Builder {
            private int version;
            private ByteStrings salt = ByteStrings.EMPTY;
            private ByteStrings vaultIV = ByteStrings.EMPTY;
            private int pbkdf2Iterations;
            private ByteStrings encryptedAesKey = ByteStrings.EMPTY;

            public Builder setVersion(int version) {
                this.version = version;
                return this;
            }

            public Builder setSalt(ByteStrings salt) {
                this.salt = salt;
                return this;
            }

            public Builder setVaultIV(ByteStrings vaultIV) {
                this.vaultIV = vaultIV;
                return this;
            }

            public Builder setPbkdf2Iterations(int pbkdf2Iterations) {
                this.pbkdf2Iterations = pbkdf2Iterations;
                return this;
            }

            public Builder setEncryptedAesKey(ByteStrings encryptedAesKey) {
                this.encryptedAesKey = encryptedAesKey;
                return this;
            }

            public VaultHeader build() {
                return new VaultHeader(this);
            }
        }
    }

    /** The header of an encrypted file. */
    public static final class FileHeader {
        private ByteStrings fileIV = ByteStrings.EMPTY;
        private ByteStrings encryptedFileName = ByteStrings.EMPTY;
        private ByteStrings fileNameIV = ByteStrings.EMPTY;

        public ByteStrings getFileIV() {
            return fileIV;
        }

        public ByteStrings getEncryptedFileName() {
            return encryptedFileName;
        }

        public ByteStrings getFileNameIV() {
            return fileNameIV;
        }

        /** Reads a header from the rest of the stream. */
        public static FileHeader parseFrom(InputStream in) throws IOException {
            FileHeader h = new FileHeader();
            int tag;
            while ((tag = readTag(in)) != 0) {
                switch (tag >>> 3) {
                    case 1: h.fileIV = readBytes(in); break;
                    case 2: h.encryptedFileName = readBytes(in); break;
                    case 3: h.fileNameIV = readBytes(in); break;
                    default: skipField(in, tag);
                }
            }
            return h;
        }
    }

    private static void writeVarintField(OutputStream out, int field, long value) throws IOException {
        writeVarint(out, (field << 3) | WIRE_VARINT);
        writeVarint(out, value);
    }

    private static void writeBytesField(OutputStream out, int field, ByteStrings value) throws IOException {
        byte[] bytes = value.toByteArray();
        writeVarint(out, (field << 3) | WIRE_BYTES);
        writeVarint(out, bytes.length);
        out.write(bytes);
    }

    private static void writeVarint(OutputStream out, long value) throws IOException {
        while ((value & ~0x7FL) != 0) {
            out.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }

    /** The next tag, or 0 at the end of the stream. */
    private static int readTag(InputStream in) throws IOException {
        int first = in.read();
        if (first == -1) {
            return 0;
        }
        long value = first & 0x7F;
        int shift = 7;
        while ((first & 0x80) != 0) {
            first = in.read();
            if (first == -1) {
                throw new EOFException("Truncated header");
            }
            value |= (long) (first & 0x7F) << shift;
            shift += 7;
        }
        return (int) value;
    }

    private static long readVarint(InputStream in) throws IOException {
        long value = 0;
        int shift = 0;
        while (shift < 64) {
            int b = in.read();
            if (b == -1) {
                throw new EOFException("Truncated header");
            }
            value |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
            shift += 7;
        }
        throw new IOException("Malformed varint in header");
    }

    private static ByteStrings readBytes(InputStream in) throws IOException {
        long length = readVarint(in);
        if (length < 0 || length > Integer.MAX_VALUE) {
            throw new IOException("Bad field length in header");
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream((int) Math.min(length, 4096));
        for (long i = 0; i < length; i++) {
            int b = in.read();
            if (b == -1) {
                throw new EOFException("Truncated header");
            }
            buffer.write(b);
        }
        return ByteStrings.copyFrom(buffer.toByteArray());
    }

    private static void skipField(InputStream in, int tag) throws IOException {
        switch (tag & 7) {
            case WIRE_VARINT: readVarint(in); break;
            case WIRE_BYTES: readBytes(in); break;
            case 1: skipBytes(in, 8); break;
            case 5: skipBytes(in, 4); break;
            default: throw new IOException("Unknown wire type in header");
        }
    }

    private static void skipBytes(InputStream in, int count) throws IOException {
        for (int i = 0; i < count; i++) {
            if (in.read() == -1) {
                throw new EOFException("Truncated header");
            }
        }
    }
}
