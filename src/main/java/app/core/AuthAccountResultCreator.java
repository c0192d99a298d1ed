/*
 * Rebuilds an AuthAccountResult from a Parcel. createFromParcel hands the parcel to createResult,
 * which reads entries in a loop until the parcel position reaches the end bound taken before the
 * loop. Each entry's value goes into a local picked by its case number, and the locals are then
 * passed to the constructor. newArray and createArray only allocate typed arrays.
 */
package app.core;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.signin.internal.AuthAccountResult;

/**
 * Auth Account result creator.
 */

public class AuthAccountResultCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in)
    {
        return createResult(in);
    }

    public Object[] newArray(int size)
    {
        return createArray(size);
    }

    public AuthAccountResult createResult(Parcel in)
    {
        // Locals start at 0 and null, so an entry missing from the parcel leaves that default in
        // the result, and a case number seen twice keeps the later value.
        int n = 0;
        int end = SafeParcelReader.ॱ(in);
        Intent intent = null;
        int resultCode = 0;

        while (in.dataPosition() < end) {
            int header = SafeParcelReader.ˊ(in);

            switch (SafeParcelReader.ˎ(header)) {
                case 1:
                    n = SafeParcelReader.ˎ(in, header);
                    break;
                case 2:
                    resultCode = SafeParcelReader.ˎ(in, header);
                    break;
                case 3:
                    intent = SafeParcelReader.ॱ(in, header, Intent.CREATOR);
                    break;
                default:
                    // skip unknown fields
                    SafeParcelReader.ˊ(in, header);
                    break;
            }
        }

        SafeParcelReader.ˌ(in, end);
        // Arguments follow case numbers 1 to 3 in order.
        return new AuthAccountResult(n, resultCode, intent);
    }

    public AuthAccountResult[] createArray(int size)
    {
        return new AuthAccountResult[size];
    }

}
