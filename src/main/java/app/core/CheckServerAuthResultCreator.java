/*
 * Rebuilds a CheckServerAuthResult from a Parcel. createFromParcel delegates to createResult,
 * which loops over entries until the parcel position reaches the end bound read at the start. Each
 * entry is routed by case number into one of three locals, and the locals are passed to the
 * constructor. newArray and createArray only allocate typed arrays.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.signin.internal.CheckServerAuthResult;

import java.util.ArrayList;

/**
 * Server auth result creator.
 */

public class CheckServerAuthResultCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in)
    {
        return createResult(in);
    }

    public Object[] newArray(int size)
    {
        return createArray(size);
    }

    public CheckServerAuthResult createResult(Parcel in)
    {
        // With no matching entries the result gets 0, false and a null scope list; a repeated case
        // number overwrites the earlier value.
        int n = 0;
        int end = SafeParcelReader.ॱ(in);
        ArrayList scopes = null;
        boolean authCodeRequired = false;

        while (in.dataPosition() < end) {
            int header = SafeParcelReader.ˊ(in);

            switch (SafeParcelReader.ˎ(header)) {
                case 1:
                    n = SafeParcelReader.ˎ(in, header);
                    break;
                case 2:
                    authCodeRequired = SafeParcelReader.ˋ(in, header);
                    break;
                case 3:
                    // Scopes arrive as a raw ArrayList of values built with Scope.CREATOR, and
                    // they stay null when case 3 never appears.
                    scopes = SafeParcelReader.ˋ(in, header, Scope.CREATOR);
                    break;
                default:
                    // skip unknown fields
                    SafeParcelReader.ˊ(in, header);
                    break;
            }
        }

        SafeParcelReader.ˌ(in, end);
        return new CheckServerAuthResult(n, authCodeRequired, scopes);
    }

    public CheckServerAuthResult[] createArray(int size)
    {
        return new CheckServerAuthResult[size];
    }
}
