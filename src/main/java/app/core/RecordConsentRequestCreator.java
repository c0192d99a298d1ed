/*
 * Rebuilds a RecordConsentRequest from a Parcel. createFromParcel delegates to createRequest,
 * which loops over entries until the parcel position reaches the end bound. Each entry is routed
 * by case number into one of four locals: an int, an Account, a Scope array and a server client
 * id. The locals are then passed to the constructor.
 */
package app.core;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.signin.internal.RecordConsentRequest;

/**
 * Record Consent
 */
public class RecordConsentRequestCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        return createRequest(in);
    }

    public Object[] newArray(int size) {
        return createArray(size);
    }

    /**
     * Creator Array
     */
    public RecordConsentRequest[] createArray(int size) {
        return new RecordConsentRequest[size];
    }

    /**
     * Create Request
     */
    public RecordConsentRequest createRequest(Parcel in) {
        // Absent cases leave 0 or null in the request, and a repeated case number overwrites the
        // earlier value.
        int n = 0;
        String serverClientId = null;
        Scope[] scopes = null;
        int end = SafeParcelReader.ॱ(in);
        Account account = null;

        while (in.dataPosition() < end) {
            int header = SafeParcelReader.ˊ(in);

            switch (SafeParcelReader.ˎ(header)) {
                case 1:
                    n = SafeParcelReader.ˎ(in, header);
                    break;
                case 2:
                    account = SafeParcelReader.ॱ(in, header, Account.CREATOR);
                    break;
                case 3:
                    // Unlike the other creators, which collect scopes into an ArrayList, this case
                    // reads them through a different reader overload into a Scope[] array, the
                    // type the RecordConsentRequest constructor takes.
                    scopes = SafeParcelReader.ˎ(in, header, Scope.CREATOR);
                    break;
                case 4:
                    serverClientId = SafeParcelReader.ͺ(in, header);
                    break;
                default:
                    // skip unknown fields
                    SafeParcelReader.ˊ(in, header);
                    break;
            }
        }

        SafeParcelReader.ˌ(in, end);
        // Arguments follow case numbers 1 to 4 in order.
        return new RecordConsentRequest(n, account, scopes, serverClientId);
    }
}
