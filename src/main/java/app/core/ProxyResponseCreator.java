/*
 * Rebuilds a ProxyResponse from a parcel in the SafeParcel layout. It validates the object header
 * to find where the object ends, then reads tagged fields in any order until it reaches that end.
 * Fields missing from the parcel keep their null or 0 starting values. After reading, it confirms
 * the position and passes the values to the constructor, whose argument order differs from the
 * field id order.
 */
package app.core;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.proxy.ProxyResponse;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ProxyResponseCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        // Returns a typed ProxyResponse array even though the declared return type is Object[].
        return new ProxyResponse[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is the position just past this object's data. The loop stops there so that it never
        // reads the fields of whatever follows.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        PendingIntent pendingIntent = null;
        Bundle bundle = null;
        byte[] bytes = null;
        int versionCode = 0;
        int statusCode = 0;
        int gmsStatusCode = 0;
        // Fields are read by id; unknown ids are skipped.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    // Field id 1 is gmsStatusCode while id 3 is statusCode, so the two ints must
                    // not be swapped.
                    gmsStatusCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    break;
                case 3:
                    statusCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    bundle = SafeParcelReader.createBundle(parcel, header);
                    break;
                case 5:
                    bytes = SafeParcelReader.createByteArray(parcel, header);
                    break;
                // The version code uses id 1000, outside the 1 to 5 range used by the other
                // fields.
                case 1000:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Confirms that reading stopped exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments are in constructor order: versionCode (id 1000), gmsStatusCode (id 1),
        // pendingIntent (id 2), statusCode (id 3), bundle (id 4), bytes (id 5).
        return new ProxyResponse(versionCode, gmsStatusCode, pendingIntent, statusCode, bundle, bytes);
    }
}
