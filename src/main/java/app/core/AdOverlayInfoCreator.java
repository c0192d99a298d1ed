/*
 * Rebuilds a zzc from a safe-parcel stream. It walks field headers up to the object's end position
 * and stores strings for ids 2 to 8 and an Intent for id 9. It then passes all eight values, in id
 * order, to the zzc constructor.
 */
package app.core;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.overlay.zzc;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AdOverlayInfoCreator implements Parcelable.Creator
{
	@Override
	public final Object createFromParcel(Parcel parcel)
	{
		// The returned value is the absolute parcel position where this object's data stops, and
		// both the loop and ensureAtEnd rely on it.
		int end = SafeParcelReader.validateObjectHeader(parcel);
		String field2 = null;
		String field3 = null;
		String field4 = null;
		String field5 = null;
		String field6 = null;
		String field7 = null;
		String field8 = null;
		// Any field missing from the parcel stays null and reaches the constructor as null.
		Intent intent = null;

		while (parcel.dataPosition() < end)
		{
			int header = SafeParcelReader.readHeader(parcel);
			switch (SafeParcelReader.getFieldId(header))
			{
				case 2:
					field2 = SafeParcelReader.createString(parcel, header);
					break;
				case 3:
					field3 = SafeParcelReader.createString(parcel, header);
					break;
				case 4:
					field4 = SafeParcelReader.createString(parcel, header);
					break;
				case 5:
					field5 = SafeParcelReader.createString(parcel, header);
					break;
				case 6:
					field6 = SafeParcelReader.createString(parcel, header);
					break;
				case 7:
					field7 = SafeParcelReader.createString(parcel, header);
					break;
				case 8:
					field8 = SafeParcelReader.createString(parcel, header);
					break;
				case 9:
					intent = SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR);
					break;
				default:
					// Ids outside 2 to 9 are stepped over by their recorded length, so they do not
					// derail reading of later fields.
					SafeParcelReader.skipUnknownField(parcel, header);
			}
		}

		// Fails when the read position is not exactly at the end position.
		SafeParcelReader.ensureAtEnd(parcel, end);
		return new zzc(field2, field3, field4, field5, field6, field7, field8, intent);
	}

	@Override
	public final Object[] newArray(int size)
	{
		return new zzc[size];
	}
}
