// Stand-in for Play services' SafeParcelReader (com.google.android.gms.common.internal.safeparcel).
package com.google.android.gms.common.internal.safeparcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Reads objects in the "safe parcel" layout written by {@link SafeParcelWriter}: an object header
 * (magic id and byte size) followed by fields, each with a header int holding the field id in the
 * low 16 bits and the size in the high 16 bits (0xFFFF there means the size follows as an int).
 * The bundled creators call it under both its plain and its renamed method names.
 */
public final class SafeParcelReader {

    /** Field id of an object header. */
    static final int OBJECT_HEADER = 0x4F45;

    /** High 16 bits of a header whose size follows as a separate int. */
    static final int LONG_SIZE = 0xFFFF0000;

    private SafeParcelReader() {
    }

    /** The parcel does not hold what the reader expects. */
    public static class ParseException extends RuntimeException {
        public ParseException(String message, Parcel parcel) {
            super(message + " (position " + parcel.dataPosition() + ", size " + parcel.dataSize() + ")");
        }
    }

    public static int readHeader(Parcel parcel) {
        return parcel.readInt();
    }

    public static int getFieldId(int header) {
        return header & 0xFFFF;
    }

    /** Size in bytes of the field whose header was just read; reads the size int if needed. */
    public static int readSize(Parcel parcel, int header) {
        if ((header & LONG_SIZE) == LONG_SIZE) {
            return parcel.readInt();
        }
        return (header >>> 16) & 0xFFFF;
    }

    /** Reads the object header and returns the position where the object ends. */
    public static int validateObjectHeader(Parcel parcel) {
        int header = readHeader(parcel);
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (getFieldId(header) != OBJECT_HEADER) {
            throw new ParseException("Expected object header, got 0x" + Integer.toHexString(header), parcel);
        }
        int end = start + size;
        if (size < 0 || end > parcel.dataSize()) {
            throw new ParseException("Object size " + size + " out of range", parcel);
        }
        return end;
    }

    public static void skipUnknownField(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static void ensureAtEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new ParseException("Overread allowed size end=" + end, parcel);
        }
    }

    private static void expectSize(Parcel parcel, int header, int expected) {
        int size = readSize(parcel, header);
        if (size != expected) {
            throw new ParseException("Field 0x" + Integer.toHexString(getFieldId(header)) + " has size "
                    + size + ", expected " + expected, parcel);
        }
    }

    public static int readInt(Parcel parcel, int header) {
        expectSize(parcel, header, 4);
        return parcel.readInt();
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        expectSize(parcel, header, 4);
        return parcel.readInt() != 0;
    }

    public static long readLong(Parcel parcel, int header) {
        expectSize(parcel, header, 8);
        return parcel.readLong();
    }

    public static float readFloat(Parcel parcel, int header) {
        expectSize(parcel, header, 4);
        return parcel.readFloat();
    }

    public static String createString(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        String value = parcel.readString();
        parcel.setDataPosition(start + size);
        return value;
    }

    public static <T> T createParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        T value = creator.createFromParcel(parcel);
        parcel.setDataPosition(start + size);
        return value;
    }

    public static Bundle createBundle(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        Bundle value = parcel.readBundle();
        parcel.setDataPosition(start + size);
        return value;
    }

    public static byte[] createByteArray(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        byte[] value = parcel.createByteArray();
        parcel.setDataPosition(start + size);
        return value;
    }

    public static <T> ArrayList<T> createTypedList(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        ArrayList<T> value = parcel.createTypedArrayList(creator);
        parcel.setDataPosition(start + size);
        return value;
    }

    public static <T> T[] createTypedArray(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        T[] value = parcel.createTypedArray(creator);
        parcel.setDataPosition(start + size);
        return value;
    }

    // Renamed entry points used by the bundled creators.

    /** Same as {@link #validateObjectHeader(Parcel)}. */
    public static int ॱ(Parcel parcel) {
        return validateObjectHeader(parcel);
    }

    /** Same as {@link #readHeader(Parcel)}. */
    public static int ˊ(Parcel parcel) {
        return readHeader(parcel);
    }

    /** Same as {@link #getFieldId(int)}. */
    public static int ˎ(int header) {
        return getFieldId(header);
    }

    /** Same as {@link #skipUnknownField(Parcel, int)}. */
    public static void ˊ(Parcel parcel, int header) {
        skipUnknownField(parcel, header);
    }

    /** Same as {@link #ensureAtEnd(Parcel, int)}. */
    public static void ˌ(Parcel parcel, int end) {
        ensureAtEnd(parcel, end);
    }

    /** Same as {@link #readInt(Parcel, int)}. */
    public static int ˎ(Parcel parcel, int header) {
        return readInt(parcel, header);
    }

    /** Same as {@link #readBoolean(Parcel, int)}. */
    public static boolean ˋ(Parcel parcel, int header) {
        return readBoolean(parcel, header);
    }

    /** Same as {@link #readLong(Parcel, int)}. */
    public static long ʻ(Parcel parcel, int header) {
        return readLong(parcel, header);
    }

    /** Same as {@link #createString(Parcel, int)}. */
    public static String ͺ(Parcel parcel, int header) {
        return createString(parcel, header);
    }

    /** Same as {@link #createParcelable(Parcel, int, Parcelable.Creator)}. */
    public static <T> T ॱ(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return createParcelable(parcel, header, creator);
    }

    /** Same as {@link #createTypedList(Parcel, int, Parcelable.Creator)}. */
    public static <T> ArrayList<T> ˋ(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return createTypedList(parcel, header, creator);
    }

    /** Same as {@link #createTypedArray(Parcel, int, Parcelable.Creator)}. */
    public static <T> T[] ˎ(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return createTypedArray(parcel, header, creator);
    }
}
