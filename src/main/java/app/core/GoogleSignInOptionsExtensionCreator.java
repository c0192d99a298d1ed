/*
 * Rebuilds GoogleSignInOptionsExtensionParcelable objects from a safe-parcel encoding. It reads an
 * object header that fixes the end position, then loops over tagged fields, keeping the version
 * code, extension type and bundle and skipping unknown ids. Finally it checks that reading stopped
 * exactly at the end.
 */
package app.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public class GoogleSignInOptionsExtensionCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel parcel) {
		// Forwards to the typed reader, so callers using the raw Creator interface get the same
		// objects.
		return this.readFromParcel(parcel);
	}

	@Override
	public Object[] newArray(int size) {
		return this.createArray(size);
	}

	public GoogleSignInOptionsExtensionParcelable[] createArray(int size) {
		return new GoogleSignInOptionsExtensionParcelable[size];
	}

	public GoogleSignInOptionsExtensionParcelable readFromParcel(Parcel parcel) {
		int end = SafeParcelReader.validateObjectHeader(parcel);
		// Fields absent from the parcel keep these defaults: version 0, type 0 and a null bundle.
		int versionCode = 0;
		Bundle bundle = null;
		int extensionType = 0;

		// Fields may arrive in any order. A field with an unexpected id such as 4 is skipped, and
		// the loop continues until the position reaches end.
		while (parcel.dataPosition() < end) {
			int header = SafeParcelReader.readHeader(parcel);
			switch (SafeParcelReader.getFieldId(header)) {
				case 1:
					versionCode = SafeParcelReader.readInt(parcel, header);
					break;
				case 2:
					extensionType = SafeParcelReader.readInt(parcel, header);
					break;
				case 3:
					bundle = SafeParcelReader.createBundle(parcel, header);
					break;
				default:
					SafeParcelReader.skipUnknownField(parcel, header);
			}
		}

		// Throws if the position is not exactly at end, which catches a truncated or overrun
		// object.
		SafeParcelReader.ensureAtEnd(parcel, end);
		return new GoogleSignInOptionsExtensionParcelable(versionCode, extensionType, bundle);
	}
}
