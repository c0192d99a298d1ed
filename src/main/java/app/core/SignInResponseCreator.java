/*
 * Rebuilds a SignInResponse from a Parcel. createFromParcel delegates to createResponse, which
 * reads entries until the parcel position reaches the end bound taken before the loop. Each entry
 * is routed by case number into an int, a ConnectionResult or a ResolveAccountResponse, and these
 * are passed to the constructor. newArray and createArray only allocate typed arrays.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.ResolveAccountResponse;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.signin.internal.SignInResponse;

/**
 * Sign In Response.
 */
public class SignInResponseCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        return createResponse(in);
    }

    public Object[] newArray(int size) {
        return createArray(size);
    }

    public SignInResponse[] createArray(int size) {
        return new SignInResponse[size];
    }

    public SignInResponse createResponse(Parcel in) {
        // When case 2 or 3 is absent, the response is built with a null connection result or a
        // null account response; a repeated case number keeps the later value.
        int n = 0;
        int end = SafeParcelReader.ॱ(in);
        ConnectionResult connectionResult = null;
        ResolveAccountResponse accountResponse = null;

        while (in.dataPosition() < end) {
            int header = SafeParcelReader.ˊ(in);

            switch (SafeParcelReader.ˎ(header)) {
                case 1:
                    n = SafeParcelReader.ˎ(in, header);
                    break;
                case 2:
                    connectionResult = SafeParcelReader.ॱ(in, header, ConnectionResult.CREATOR);
                    break;
                case 3:
                    accountResponse = SafeParcelReader.ॱ(in, header, ResolveAccountResponse.CREATOR);
                    break;
                default:
                    // skip unknown fields
                    SafeParcelReader.ˊ(in, header);
                    break;
            }
        }

        SafeParcelReader.ˌ(in, end);
        // Arguments follow case numbers 1 to 3 in order.
        return new SignInResponse(n, connectionResult, accountResponse);
    }
}
