/*
 * Rebuilds a GoogleSignInAccount from a Parcel. createFromParcel delegates to createAccount, which
 * reads entries until the parcel position reaches the end bound taken before the loop. Each of
 * twelve case numbers fills one local: strings, a Uri, a long expiration time and a scope list.
 * The locals are then passed to the constructor in case-number order. createArray and newArray
 * only allocate arrays.
 */
package app.core;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

/**
 * Sign In Account Creator.
 */
public class GoogleSignInAccountCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        return createAccount(in);
    }

    public Object[] newArray(int size) {
        return createArray(size);
    }

    public GoogleSignInAccount[] createArray(int size) {
        return new GoogleSignInAccount[size];
    }

    public GoogleSignInAccount createAccount(Parcel in) {
        // Every local keeps its default when its case is absent: strings, Uri and scopes stay
        // null, and the expiration time stays 0. A case number seen twice keeps the later value.
        int n = 0;
        int end = SafeParcelReader.ॱ(in);
        long expirationTime = 0;
        String displayName = null;
        String email = null;
        String id = null;
        String idToken = null;
        ArrayList grantedScopes = null;
        String serverAuthCode = null;
        String familyName = null;
        String givenName = null;
        String obfuscatedIdentifier = null;
        Uri photoUrl = null;


        while (in.dataPosition() < end) {
            int header = SafeParcelReader.ˊ(in);

            switch (SafeParcelReader.ˎ(header)) {
                case 1:
                    n = SafeParcelReader.ˎ(in, header);
                    break;
                case 2:
                    id = SafeParcelReader.ͺ(in, header);
                    break;
                case 3:
                    idToken = SafeParcelReader.ͺ(in, header);
                    break;
                case 4:
                    email = SafeParcelReader.ͺ(in, header);
                    break;
                case 5:
                    displayName = SafeParcelReader.ͺ(in, header);
                    break;
                case 6:
                    photoUrl = SafeParcelReader.ॱ(in, header, Uri.CREATOR);
                    break;
                case 7:
                    serverAuthCode = SafeParcelReader.ͺ(in, header);
                    break;
                case 8:
                    // Case 8 is the only entry stored in a long, unlike the string entries around
                    // it.
                    expirationTime = SafeParcelReader.ʻ(in, header);
                    break;
                case 9:
                    obfuscatedIdentifier = SafeParcelReader.ͺ(in, header);
                    break;
                case 10:
                    // Granted scopes come back as a raw ArrayList of values built with
                    // Scope.CREATOR.
                    grantedScopes = SafeParcelReader.ˋ(in, header, Scope.CREATOR);
                    break;
                case 11:
                    givenName = SafeParcelReader.ͺ(in, header);
                    break;
                case 12:
                    familyName = SafeParcelReader.ͺ(in, header);
                    break;
                default:
                    // skip unknown fields
                    SafeParcelReader.ˊ(in, header);
                    break;
            }
        }

        SafeParcelReader.ˌ(in, end);
        // Arguments follow case numbers 1 through 12 exactly, not the order in which the locals
        // are declared. A new case therefore needs both a local and a constructor argument in the
        // matching position.
        return new GoogleSignInAccount(n, id, idToken, email, displayName, photoUrl, serverAuthCode, expirationTime, obfuscatedIdentifier, grantedScopes, givenName, familyName);
    }
}
