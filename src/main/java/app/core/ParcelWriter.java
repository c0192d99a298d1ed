/*
 * Reads and writes VersionedParcel data on an Android Parcel, framing each field as an int total
 * size, an int field id, and then the payload. setOutputField closes the previous field, writes a
 * zero placeholder and the id, and closeField goes back to patch the real size. readField scans
 * frames forward from the cursor, stopping at the matching id or at end. Sub-parcels share the
 * same Parcel but are limited to a region.
 */
package app.core;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.RestrictTo;
import android.util.SparseIntArray;

import androidx.versionedparcelable.VersionedParcel;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ParcelWriter extends VersionedParcel
{

    private final int end;
    private final int start;
    private final SparseIntArray offsets = new SparseIntArray();
    private final Parcel parcel;
    private final String prefix;
    /**
     * The position of the next frame to scan. It only moves forward, so after reading field 5,
     * asking for an earlier field 3 returns false.
     */
    private int cursor;
    private int currentField;

    ParcelWriter(Parcel p, int start, int end, String prefix)
    {
        currentField = -1;
        cursor = 0;
        parcel = p;
        this.start = start;
        this.end = end;
        cursor = this.start;
        this.prefix = prefix;
    }

    public ParcelWriter(Parcel p)
    {
        // Covers the data from the current position to the end of the parcel.
        this(p, p.dataPosition(), p.dataSize(), "");
    }

    private int findField(int fieldId)
    {
        int fieldSize;
        int field;
        do
        {
            // A frame whose start is at or beyond end means the field is absent, which readField
            // reports as false.
            if (cursor >= end)
            {
                return -1;
            }
            parcel.setDataPosition(cursor);
            fieldSize = parcel.readInt();
            field = parcel.readInt();
            // The stored size covers the 8 header bytes too. A frame at 100 with a one-int payload
            // has size 12, so the cursor moves to 112 and the method returns 108, the start of the
            // payload.
            cursor += fieldSize;
        }
        while (field != fieldId);
        return parcel.dataPosition();
    }

    @Override
    public boolean readField(int field)
    {
        int current = findField(field);
        if (current == -1)
        {
            return false;
        }
        parcel.setDataPosition(current);
        return true;
    }

    @Override
    public void setOutputField(int field)
    {
        closeField();
        currentField = field;
        // Records where this frame begins, so closeField can come back and overwrite the
        // placeholder.
        offsets.put(currentField, parcel.dataPosition());
        writeInt(0); // Place holder, replaced by the field size
        writeInt(currentField);
    }

    @Override
    public void closeField()
    {
        if (currentField >= 0)
        {
            int offset = offsets.get(currentField);
            int position = parcel.dataPosition();
            parcel.setDataPosition(offset);
            // Writes the frame length at the frame start, then returns to the write position so
            // later writes continue after the payload.
            parcel.writeInt(position - offset);
            parcel.setDataPosition(position);
        }
    }

    @Override
    public VersionedParcel createSubParcel()
    {
        // If nothing has been scanned yet (cursor still at start), the sub-parcel may run to this
        // parcel's end. Otherwise it stops at the end of the frame just found.
        return new ParcelWriter(parcel, parcel.dataPosition(), cursor == start ? end : cursor, prefix + "  ");
    }

    @Override
    public void writeByteArray(byte b[])
    {
        if (b != null)
        {
            // Parcel.writeByteArray also records its own length, which Parcel.readByteArray checks
            // against the array given to it. This explicit length, with -1 for null, is what
            // readByteArray uses to size that array.
            parcel.writeInt(b.length);
            parcel.writeByteArray(b);
        }
        else
        {
            parcel.writeInt(-1);
        }
    }

    @Override
    public void writeInt(int value)
    {
        parcel.writeInt(value);
    }

    @Override
    public void writeString(String s)
    {
        parcel.writeString(s);
    }

    @Override
    public void writeParcelable(Parcelable p)
    {
        parcel.writeParcelable(p, 0);
    }

    @Override
    public int readInt()
    {
        return parcel.readInt();
    }

    @Override
    public String readString()
    {
        return parcel.readString();
    }

    @Override
    public byte[] readByteArray()
    {
        int n = parcel.readInt();
        if (n < 0)
        {
            return null;
        }
        byte b[] = new byte[n];
        parcel.readByteArray(b);
        return b;
    }

    @Override
    public <T extends Parcelable> T readParcelable()
    {
        // Parcelable classes are loaded with this class's class loader, so a class it cannot see
        // cannot be read back.
        return parcel.readParcelable(getClass().getClassLoader());
    }

    @Override
    public void writeByteArray(byte b[], int offset, int len)
    {
        if (b != null)
        {
            parcel.writeInt(len);
            parcel.writeByteArray(b, offset, len);
        }
        else
        {
            parcel.writeInt(-1);
        }
    }

    @Override
    public void writeLong(long value)
    {
        parcel.writeLong(value);
    }

    @Override
    public void writeFloat(float value)
    {
        parcel.writeFloat(value);
    }

    @Override
    public void writeDouble(double value)
    {
        parcel.writeDouble(value);
    }

    @Override
    public void writeStrongBinder(IBinder binder)
    {
        parcel.writeStrongBinder(binder);
    }

    @Override
    public void writeStrongInterface(IInterface iface)
    {
        parcel.writeStrongInterface(iface);
    }

    @Override
    public void writeBundle(Bundle bundle)
    {
        parcel.writeBundle(bundle);
    }

    @Override
    public void writeBoolean(boolean value)
    {
        // Stored as an int. readBoolean treats any non-zero value as true.
        parcel.writeInt(value ? 1 : 0);
    }

    @Override
    public long readLong()
    {
        return parcel.readLong();
    }

    @Override
    public float readFloat()
    {
        return parcel.readFloat();
    }

    @Override
    public double readDouble()
    {
        return parcel.readDouble();
    }

    @Override
    public IBinder readStrongBinder()
    {
        return parcel.readStrongBinder();
    }

    @Override
    public Bundle readBundle()
    {
        return parcel.readBundle(getClass().getClassLoader());
    }

    @Override
    public boolean readBoolean()
    {
        return parcel.readInt() != 0;
    }
}
